/*
 * Lists points exchange records in a RecyclerView, one row per record. Each bind pulls the ordered
 * item from the record's order detail for the image, name, spec text and quantity. It takes the
 * total point price from the record itself and maps the order status code to a label. Row taps go
 * to the listener set through setOnItemClickListener, with the position read at click time.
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
import com.evdavio.mall.bean.ExchangeRecord;
import com.evdavio.mall.bean.ExchangeRecordCommodity;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class IntegralExchangeRecordAdapter extends RecyclerView
        .Adapter<IntegralExchangeRecordAdapter.ExchangeRecordViewHolder> {

    private Context mContext;
    private List<ExchangeRecord> mExchangeRecordList;

    private OnItemClickListener onItemClickListener;

    public IntegralExchangeRecordAdapter(Context context, List<ExchangeRecord> exchangeRecordList) {
        mContext = context;
        mExchangeRecordList = exchangeRecordList;
    }

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    @Override
    public ExchangeRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExchangeRecordViewHolder(LayoutInflater.from(mContext).inflate
                (R.layout.item_view_integral_commodity_exchange_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExchangeRecordViewHolder holder, int position) {
        ExchangeRecord exchangeRecord = mExchangeRecordList.get(position);
        // Every shown field except the total and the status comes from this nested commodity
        // object rather than from the record.
        ExchangeRecordCommodity exchangeRecordCommodity = exchangeRecord.getOrderDetail();
        Glide.with(mContext).load(exchangeRecordCommodity.getSkuImg()).apply(RequestOptions
                .placeholderOf(R.drawable.icon_default_image_square))
                .into(holder.mCommodityImageIv);
        holder.mCommodityNameTv.setText(exchangeRecordCommodity.getSkuName());
        holder.mSkuNameTv.setText(exchangeRecordCommodity.getDetail());
        // Quantity is prefixed with a multiplication sign, so a quantity of 2 reads ×2.
        holder.mBuyNumTv.setText("×" + exchangeRecordCommodity.getSkuNum());
        holder.mIntegralNumTv.setText("积分总价：" + exchangeRecord.getTotalPrice());
        String status = exchangeRecord.getOrderStatus();
        // Status codes 2, 3, 5, 6 and 7 each get a label. No label is set for any other code,
        // including 1 and 4, so the text stays as last set on this holder.
        switch (status) {
            case "2":
                holder.mStatusTv.setText("待发货");
                break;
            case "3":
                holder.mStatusTv.setText("待收货");
                break;
            case "5":
                holder.mStatusTv.setText("已完成");
                break;
            case "6": // 售后中
                holder.mStatusTv.setText("售后中");
                break;
            case "7": // 已取消
                holder.mStatusTv.setText("已取消");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mExchangeRecordList.size();
    }

    public class ExchangeRecordViewHolder extends RecyclerView.ViewHolder {

        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        TextView mStatusTv;
        TextView mSkuNameTv;
        TextView mBuyNumTv;
        TextView mIntegralNumTv;

        public ExchangeRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = itemView.findViewById(R.id.commodity_name);
            mStatusTv = itemView.findViewById(R.id.status);
            mSkuNameTv = itemView.findViewById(R.id.sku_name);
            mBuyNumTv = itemView.findViewById(R.id.buy_num);
            mIntegralNumTv = itemView.findViewById(R.id.integral_number);

            // Set once in the constructor. getAdapterPosition is read on each click, so a recycled
            // holder reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped while no listener is set.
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
