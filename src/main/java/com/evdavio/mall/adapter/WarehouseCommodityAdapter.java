/*
 * Shows warehouse commodities as rows with image, name, subheading and price, and reports two
 * kinds of tap: the whole row through OnItemClickListener and a manage button through
 * OnCommodityManagementClickListener. Both carry the holder's adapter position, which indexes the
 * list given to the constructor. That list is held by reference, so changes to it need an adapter
 * notify. Listeners are read when a tap happens, and a null listener means the tap is ignored.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.WarehouseCommodity;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class WarehouseCommodityAdapter extends RecyclerView.Adapter<WarehouseCommodityAdapter.WarehouseCommodityViewHolder> {

    private Context mContext;

    private List<WarehouseCommodity> mCommodityList;

    private OnItemClickListener onItemClickListener;

    private OnCommodityManagementClickListener onCommodityManagementClickListener;

    public WarehouseCommodityAdapter(Context context, List<WarehouseCommodity> commodityList) {
        mContext = context;
        mCommodityList = commodityList;
    }

    @NonNull
    @Override
    public WarehouseCommodityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent's layout
        // params still apply.
        return new WarehouseCommodityViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_view_warehouse_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WarehouseCommodityViewHolder holder, int position) {
        WarehouseCommodity commodity = mCommodityList.get(position);

        // The placeholder covers the load time, and the new request on the recycled ImageView
        // replaces any load started for its earlier row.
        Glide.with(mContext).load(commodity.getProductImage())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
                .into(holder.mCommodityAvatarIv);

        holder.mCommodityNameTv.setText(commodity.getProductName());

        holder.mCommodityDescTv.setText(commodity.getSubheading());

        // The price appears in its plain string form after the currency sign, with no formatting,
        // so a price of 12.5 displays as ￥12.5.
        holder.mCommodityPriceTv.setText("￥" + commodity.getPrice());
    }

    @Override
    public int getItemCount() {
        return mCommodityList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCommodityManagementClickListener(OnCommodityManagementClickListener onCommodityManagementClickListener) {
        this.onCommodityManagementClickListener = onCommodityManagementClickListener;
    }

    public class WarehouseCommodityViewHolder extends RecyclerView.ViewHolder {

        ImageView mCommodityAvatarIv;

        TextView mCommodityNameTv;

        TextView mCommodityDescTv;

        TextView mCommodityPriceTv;

        /**
         * Views are found once here so that binding only has to set content.
         */
        public WarehouseCommodityViewHolder(@NonNull View itemView) {
            super(itemView);

            mCommodityAvatarIv = itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = itemView.findViewById(R.id.commodity_name);
            mCommodityDescTv = itemView.findViewById(R.id.commodity_desc);
            mCommodityPriceTv = itemView.findViewById(R.id.price);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });

            // The button consumes its own tap, so pressing it calls onManagementClick and not the
            // row listener.
            itemView.findViewById(R.id.commodity_manage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommodityManagementClickListener != null) {
                        onCommodityManagementClickListener.onManagementClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Receives the adapter position of the row whose manage button was tapped.
     * RecyclerView.NO_POSITION (-1) is possible while the row is being removed or awaiting layout.
     */
    public interface OnCommodityManagementClickListener {
        void onManagementClick(int position);
    }

}
