/*
 * Binds points-priced commodities to a RecyclerView, one row per list entry with no header offset.
 * Each row shows a Glide-loaded image with a square placeholder, the name and the point price. A
 * row tap reports its adapter position and view to the listener set through
 * setOnItemClickListener.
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
import com.evdavio.mall.bean.IntegralCommodity;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class IntegralCommodityAdapter extends RecyclerView
        .Adapter<IntegralCommodityAdapter.IntegralCommodityViewHolder> {

    private Context mContext;
    private List<IntegralCommodity> mIntegralCommodityList;

    private OnItemClickListener onItemClickListener;

    public IntegralCommodityAdapter(Context context,
            List<IntegralCommodity> integralCommodityList) {
        mContext = context;
        mIntegralCommodityList = integralCommodityList;
    }

    @NonNull
    @Override
    public IntegralCommodityViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        return new IntegralCommodityViewHolder(LayoutInflater.from(mContext).inflate
                (R.layout.item_view_integral_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IntegralCommodityViewHolder holder, int position) {
        // Positions map one-to-one to list indices because this adapter has no header row.
        IntegralCommodity integralCommodity = mIntegralCommodityList.get(position);
        Glide.with(mContext).load(integralCommodity.getImage()).apply(RequestOptions.placeholderOf
                (R.drawable.icon_default_image_square)).into(holder.mCommodityImageIv);
        holder.mCommodityNameTv.setText(integralCommodity.getName());
        // The point price is shown exactly as returned, with no prefix or unit added.
        holder.mCommodityPriceTv.setText(integralCommodity.getIntegral());
    }

    @Override
    public int getItemCount() {
        return mIntegralCommodityList.size();
    }

    public class IntegralCommodityViewHolder extends RecyclerView.ViewHolder {

        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        TextView mCommodityPriceTv;

        public IntegralCommodityViewHolder(@NonNull View itemView) {
            super(itemView);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = itemView.findViewById(R.id.commodity_name);
            mCommodityPriceTv = itemView.findViewById(R.id.price);

            // The listener is attached once per holder and reads the position at click time, so a
            // recycled row reports the position it currently shows, not the one it was created
            // for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after the rows exist
                    // still receives clicks; while none is set, taps are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
