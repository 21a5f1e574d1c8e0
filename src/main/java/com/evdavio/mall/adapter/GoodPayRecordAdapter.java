/*
 * Shows TransactionRecord items as rows with an order number, a type label, a signed amount and
 * the creation time. Type "2" is shown as a payment with a minus sign, and type "3" as a refund
 * with a plus sign. The adapter only displays data and sets up no click handling.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.TransactionRecord;

import java.util.List;

public class GoodPayRecordAdapter extends RecyclerView.Adapter<GoodPayRecordAdapter.LoanRecordViewHolder> {

    private Context mContext;
    private List<TransactionRecord> mRechargeRecordList;

    public GoodPayRecordAdapter(Context context, List<TransactionRecord> rechargeRecordList) {
        mContext = context;
        mRechargeRecordList = rechargeRecordList;
    }

    @Override
    public LoanRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_loan_record, parent, false);
        return new LoanRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoanRecordViewHolder holder, int position) {
        TransactionRecord transactionRecord = mRechargeRecordList.get(position);
        // The order number is placed after a fixed label as returned by the record.
        holder.mOrderNumberTv.setText("订单号：" + transactionRecord.getNumber());
        // TextUtils.equals is null-safe, so a null type matches neither branch and throws nothing.
        if (TextUtils.equals("2", transactionRecord.getType())) {
            holder.mStatusTv.setText("付款");
            // The sign is added by string concatenation to the price as given. Example: price
            // "12.50" with type "2" shows "-12.50", and with type "3" it shows "+12.50".
            holder.mNumberTv.setText("-" + transactionRecord.getPrice());
        } else if (TextUtils.equals("3", transactionRecord.getType())) {
            holder.mStatusTv.setText("退款");
            holder.mNumberTv.setText("+" + transactionRecord.getPrice());
        }
        // The creation time is shown as the record returns it, with no formatting.
        holder.mCreateTimeTv.setText(transactionRecord.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return mRechargeRecordList.size();
    }

    public class LoanRecordViewHolder extends RecyclerView.ViewHolder {

        TextView mOrderNumberTv;
        TextView mStatusTv;
        TextView mCreateTimeTv;
        TextView mNumberTv;

        public LoanRecordViewHolder(View itemView) {
            super(itemView);

            mOrderNumberTv = (TextView) itemView.findViewById(R.id.order_number);
            mStatusTv = (TextView) itemView.findViewById(R.id.status);
            mCreateTimeTv = (TextView) itemView.findViewById(R.id.create_time);
            mNumberTv = (TextView) itemView.findViewById(R.id.number);
        }
    }
}
