/*
 * Lists commodities that can be chosen for the warehouse, each row with image, name, subheading
 * and price. Taps on the row and on its add button go to two separate listeners. Both callbacks
 * carry the holder's adapter position into the list given to the constructor, which is kept by
 * reference, so the adapter must be notified when that list changes. A listener left null makes
 * its tap do nothing.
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
import com.evdavio.mall.bean.WarehouseCanChooseCommodity;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class WarehouseCommodityChooseAdapter extends RecyclerView.Adapter<WarehouseCommodityChooseAdapter.WarehouseCommodityChooseViewHolder> {

    private Context mContext;

    private List<WarehouseCanChooseCommodity> mCommodityList;

    private OnItemClickListener onItemClickListener;

    private OnCommodityAddClickListener onCommodityAddClickListener;

    public WarehouseCommodityChooseAdapter(Context context, List<WarehouseCanChooseCommodity> commodityList) {
        mContext = context;
        mCommodityList = commodityList;
    }

    @NonNull
    @Override
    public WarehouseCommodityChooseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself and the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_view_warehouse_can_choose_commodity, parent, false);

        return new WarehouseCommodityChooseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull WarehouseCommodityChooseViewHolder holder, int position) {
        WarehouseCanChooseCommodity commodity = mCommodityList.get(position);

        // The square placeholder shows until the image arrives. Starting this request on the
        // recycled ImageView replaces any load from its previous row.
        Glide.with(mContext).load(commodity.getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
                .into(holder.mCommodityAvatarIv);

        holder.mCommodityNameTv.setText(commodity.getName());

        holder.mCommodityDescTv.setText(commodity.getSubheading());

        // The price follows the currency sign in its plain string form, with no rounding or
        // formatting.
        holder.mCommodityPriceTv.setText("￥" + commodity.getPrice());
    }

    @Override
    public int getItemCount() {
        return mCommodityList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCommodityAddClickListener(OnCommodityAddClickListener onCommodityAddClickListener) {
        this.onCommodityAddClickListener = onCommodityAddClickListener;
    }

    public class WarehouseCommodityChooseViewHolder extends RecyclerView.ViewHolder {

        ImageView mCommodityAvatarIv;

        TextView mCommodityNameTv;

        TextView mCommodityDescTv;

        TextView mCommodityPriceTv;

        /**
         * Views and click handlers are set up once per holder. The handlers survive rebinding
         * because they read the position and the listeners at tap time.
         */
        public WarehouseCommodityChooseViewHolder(@NonNull View itemView) {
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

            // The add button consumes its own tap, so pressing it calls onAddClick without also
            // firing the row listener.
            itemView.findViewById(R.id.add_commodity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommodityAddClickListener != null) {
                        onCommodityAddClickListener.onAddClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * The position passed may be RecyclerView.NO_POSITION (-1) while the row is being removed or
     * awaiting layout, so implementers should check for it before reading the list.
     */
    public interface OnCommodityAddClickListener {
        void onAddClick(int position);
    }

}
