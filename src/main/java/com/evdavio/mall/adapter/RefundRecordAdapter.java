package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.TransactionRecord;

import java.util.List;

/**
 * RecyclerView adapter for refund records; rows are inflated per record but nothing is bound to
 * them yet, so each shows only the layout's default content.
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

    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in, which must not be null.
        return mRechargeRecordList.size();
    }

    public class RefundRecordViewHolder extends RecyclerView.ViewHolder {

        public RefundRecordViewHolder(View itemView) {
            super(itemView);
        }
    }
}
