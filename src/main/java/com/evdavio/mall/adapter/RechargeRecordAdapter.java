/*
 * Binds recharge transaction records to rows showing the recharge number, a success or failure
 * label, the creation time and the amount. The list is held by reference and read on every count
 * and bind. Changes to it show only after the owner notifies the adapter.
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

public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.RechargeRecordViewHolder> {
    private Context mContext;

    private List<TransactionRecord> mRechargeRecordList;

    public RechargeRecordAdapter(Context context, List<TransactionRecord> rechargeRecordList) {
        mContext = context;
        mRechargeRecordList = rechargeRecordList;
    }

    @NonNull
    @Override
    public RechargeRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RechargeRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_rechage_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeRecordAdapter.RechargeRecordViewHolder holder, int position) {
        TransactionRecord transactionRecord = mRechargeRecordList.get(position);
        // The number is prefixed with a label meaning "recharge number".
        holder.mNumberTv.setText("充值单号：" + transactionRecord.getNumber());
        // Only state "1" gets the success label ("充值成功"). Every other value, null included, gets
        // the failure label ("充值失败").
        if ("1".equals(transactionRecord.getState())) {
            holder.mStatusTv.setText("充值成功");
        } else {
            holder.mStatusTv.setText("充值失败");
        }
        holder.mTimeTv.setText(transactionRecord.getCreateTime());
        // The price string is shown exactly as received, with no currency sign or prefix.
        holder.mRechargeTotalTv.setText(transactionRecord.getPrice());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return mRechargeRecordList.size();
    }

    public class RechargeRecordViewHolder extends RecyclerView.ViewHolder {
        TextView mNumberTv;

        TextView mStatusTv;

        TextView mTimeTv;

        TextView mRechargeTotalTv;

        public RechargeRecordViewHolder(View itemView) {
            super(itemView);
            mNumberTv = itemView.findViewById(R.id.number);
            mStatusTv = itemView.findViewById(R.id.status);
            mTimeTv = itemView.findViewById(R.id.time);
            mRechargeTotalTv = itemView.findViewById(R.id.recharge_total);
        }
    }
}
