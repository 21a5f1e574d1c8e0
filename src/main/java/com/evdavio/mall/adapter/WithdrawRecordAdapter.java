/*
 * Shows withdrawal records in a RecyclerView, one row per record: its number after a fixed label,
 * a status text mapped from a code, the creation time, and the amount. The adapter keeps the
 * caller's list reference and reads it on each bind, and it handles no clicks.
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
import com.evdavio.mall.bean.WithdrawRecord;

import java.util.List;

public class WithdrawRecordAdapter extends RecyclerView.Adapter<WithdrawRecordAdapter.WithdrawRecordViewHolder> {

    private Context mContext;

    private List<WithdrawRecord> mWithdrawRecordList;

    /**
     * The list reference is kept without copying and must be non-null for getItemCount.
     */
    public WithdrawRecordAdapter(Context context, List<WithdrawRecord> withdrawRecordList) {
        mContext = context;
        mWithdrawRecordList = withdrawRecordList;
    }

    @NonNull
    @Override
    public WithdrawRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_withdraw_record, parent, false);
        return new WithdrawRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawRecordViewHolder viewHolder, int position) {
        WithdrawRecord withdrawRecord = mWithdrawRecordList.get(position);
        viewHolder.mNumberTv.setText("提现单号：" + withdrawRecord.getNumber());
        // Maps codes "1" to "4" to the labels under review, credited, rejected and payment failed.
        // Any other code leaves the text unchanged, so a recycled row can show the previous
        // record's status. A null code throws, since switching on a null String does.
        switch (withdrawRecord.getExamine()) {
            case "1":
                viewHolder.mStatusTv.setText("审核中");
                break;
            case "2":
                viewHolder.mStatusTv.setText("已到账");
                break;
            case "3":
                viewHolder.mStatusTv.setText("未通过");
                break;
            case "4":
                viewHolder.mStatusTv.setText("打款失败");
                break;
        }
        viewHolder.mTimeTv.setText(withdrawRecord.getCreateTime());
        viewHolder.mWithdrawTotalTv.setText(withdrawRecord.getMoney());
    }

    @Override
    public int getItemCount() {
        return mWithdrawRecordList.size();
    }

    public class WithdrawRecordViewHolder extends RecyclerView.ViewHolder {

        TextView mNumberTv;
        TextView mStatusTv;
        TextView mTimeTv;
        TextView mWithdrawTotalTv;

        public WithdrawRecordViewHolder(@NonNull View view) {
            super(view);
            mNumberTv = view.findViewById(R.id.number);
            mStatusTv = view.findViewById(R.id.status);
            mTimeTv = view.findViewById(R.id.time);
            mWithdrawTotalTv = view.findViewById(R.id.recharge_total);
        }
    }
}
