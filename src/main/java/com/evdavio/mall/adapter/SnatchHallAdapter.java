/*
 * Lists snatch hall entries. Each row shows the image, product name, SKU detail, price, service
 * charge, province with user name, and quantity. The snatch button shows only when the entry's
 * user id differs from the uid returned by SPreferencesUtil. Snatch taps and whole-row taps go to
 * optional listeners along with the holder's adapter position at tap time. Like the other
 * adapters, it keeps the list by reference.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.SnatchHall;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.spreference.SPreferencesUtil;

import java.util.List;

/** 抢购大厅 */
public class SnatchHallAdapter extends RecyclerView.Adapter<SnatchHallAdapter.SnatchHallViewHolder> {
    private Context mContext;
    private List<SnatchHall> mSnatchHallList;

    private OnItemClickListener onItemClickListener;
    /**
     * Optional; while it is null, snatch taps are ignored.
     */
    private OnSnatchClickListener onSnatchClickListener;

    /**
     * The position is the holder's adapter position read at tap time, not the one given to
     * onBindViewHolder.
     */
    public interface OnSnatchClickListener {
        void onSnatchClick(int position);
    }

    public SnatchHallAdapter(Context context, List<SnatchHall> snatchHallList) {
        mContext = context;
        mSnatchHallList = snatchHallList;
    }

    @Override
    public SnatchHallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SnatchHallViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_snatch_hall, parent, false));
    }

    @Override
    public void onBindViewHolder(SnatchHallViewHolder holder, final int position) {
        SnatchHall snatchHall = mSnatchHallList.get(position);
        Glide.with(mContext)
                .load(snatchHall.getSkuImg())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
                .into(holder.mCommodityImageIv);
        holder.mCommodityNameTv.setText(snatchHall.getProName());
        // Both amounts are plain concatenation, so a null value would show as "￥null".
        holder.mPriceTv.setText("￥" + snatchHall.getSkuPrice());
        holder.mServiceAmountTv.setText("￥" + snatchHall.getServiceCharge());
        holder.mSkuNameTv.setText(snatchHall.getDetail());

        // equals is called on the uid, which therefore must not be null; a null user id just fails
        // the match and shows the button. For example, uid "7" and user id "7" hide it.
        if (SPreferencesUtil.getInstance().getUid().equals(snatchHall.getUserId())) {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift.
            holder.mSnatchTv.setVisibility(View.INVISIBLE);
        } else {
            // Set explicitly because a recycled holder may have been hidden for an earlier row.
            holder.mSnatchTv.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind, but it reads holder.getAdapterPosition()
            // when tapped rather than capturing position.
            holder.mSnatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSnatchClickListener != null) {
                        onSnatchClickListener.onSnatchClick(holder.getAdapterPosition());
                    }
                }
            });
        }
        // The province and the user name are joined by a single space.
        holder.mReceiveInfoTv.setText(snatchHall.getProvince() + " " + snatchHall.getUserName());
        // For example, a num of 2 shows "×2".
        holder.mNumberTv.setText("×" + snatchHall.getNum());
    }

    @Override
    public int getItemCount() {
        return mSnatchHallList.size();
    }

    public void setOnSnatchClickListener(OnSnatchClickListener onSnatchClickListener) {
        this.onSnatchClickListener = onSnatchClickListener;
    }

    /**
     * Used only by the whole-row tap handler in the holder.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The views are found once when the holder is created, and the row tap handler is set here
     * because it needs no row data.
     */
    public class SnatchHallViewHolder extends RecyclerView.ViewHolder {
        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        TextView mSkuNameTv;
        TextView mPriceTv;
        TextView mServiceAmountTv;
        TextView mSnatchTv;
        TextView mReceiveInfoTv;
        TextView mNumberTv;

        public SnatchHallViewHolder(View view) {
            super(view);
            mCommodityImageIv = view.findViewById(R.id.commodity_image);
            mCommodityNameTv = view.findViewById(R.id.commodity_name);
            mSkuNameTv = view.findViewById(R.id.sku_name);
            mPriceTv = view.findViewById(R.id.price);
            mServiceAmountTv = view.findViewById(R.id.service_amount);
            mSnatchTv = view.findViewById(R.id.snatch);
            mReceiveInfoTv = view.findViewById(R.id.receive_info);
            mNumberTv = view.findViewById(R.id.number);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Like the snatch callback, this passes the adapter position at tap time,
                        // which can be RecyclerView.NO_POSITION during pending layout changes.
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }
}
