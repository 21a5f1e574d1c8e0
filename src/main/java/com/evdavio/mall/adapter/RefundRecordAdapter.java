/*
 * Each bind reads the TransactionRecord at its position from the list held by reference and writes
 * three text fields. There is no click handling or view-type split, so every row uses the same
 * layout.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.TransactionRecord;

import java.util.List;

/**
 * RecyclerView adapter for refund records: the order number, the time and the amount refunded.
 */
public class RefundRecordAdapter extends RecyclerView.Adapter<RefundRecordAdapter.RefundRecordViewHolder> {
    private Context mContext;

    private List<TransactionRecord> mRechargeRecordList;

    public RefundRecordAdapter(Context context, List<TransactionRecord> rechargeRecordList) {
        mContext = context;
        mRechargeRecordList = rechargeRecordList;
    }

    @NonNull
    @Override
    public RefundRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RefundRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_refund_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RefundRecordAdapter.RefundRecordViewHolder holder, int position) {
        TransactionRecord transactionRecord = mRechargeRecordList.get(position);
        // The number is prefixed with a label meaning "order number".
        holder.mNumberTv.setText("订单号：" + transactionRecord.getNumber());
        holder.mTimeTv.setText(transactionRecord.getCreateTime());
        // Refund amounts always get a leading "+", e.g. a price of "12.00" shows "+12.00". A value
        // that already carries a sign would show both.
        holder.mRefundTotalTv.setText("+" + transactionRecord.getPrice());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return mRechargeRecordList.size();
    }

    public class RefundRecordViewHolder extends RecyclerView.ViewHolder {
        TextView mNumberTv;

        TextView mTimeTv;

        TextView mRefundTotalTv;

        public RefundRecordViewHolder(View itemView) {
            super(itemView);
            mNumberTv = itemView.findViewById(R.id.number);
            mTimeTv = itemView.findViewById(R.id.time);
            mRefundTotalTv = itemView.findViewById(R.id.refund_total);
        }
    }
}
