/*
 * Shows offline report records in a RecyclerView, one row per OfflineReportMine. Each row holds a
 * title, an audit status label and a creation time taken from the record. Each holder looks up its
 * views once when it is created, and each bind refills them. A tap on any row goes to the listener
 * set through setOnItemClickListener, along with the row's adapter position at the time of the
 * tap.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.OfflineReportMine;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

/**
 * 线下反馈
 */
public class OfflineReportAdapter extends RecyclerView.Adapter<OfflineReportAdapter.OfflineReportViewHolder> {
    private Context mContext;
    /**
     * The caller's list is stored by reference, not copied. Whoever changes it must notify the
     * adapter so the rows refresh.
     */
    private List<OfflineReportMine> mOfflineReportList;

    public OfflineReportAdapter(Context context, List<OfflineReportMine> offlineReportList) {
        mContext = context;
        mOfflineReportList = offlineReportList;
    }

    @Override
    public OfflineReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfflineReportViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_offline_report, parent, false));
    }

    @Override
    public void onBindViewHolder(OfflineReportViewHolder holder, int position) {
        OfflineReportMine offlineReport = mOfflineReportList.get(position);

        holder.mTitleTV.setText(offlineReport.getReportType());

        String auditStatus = offlineReport.getAuditStatus();
        // Audit codes map "1" to in review, "2" to approved and "3" to not approved. Any other
        // code sets no status text during this bind.
        switch (auditStatus) {
            case "1":
                holder.mStatusTV.setText("审核中");
                break;
            case "2":
                holder.mStatusTV.setText("已通过");
                break;
            case "3":
                holder.mStatusTV.setText("未通过");
                break;
        }

        holder.mTimeTV.setText(offlineReport.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return mOfflineReportList.size();
    }

    /**
     * The inner holder classes read this field when a tap happens, so a listener set after rows
     * are bound still gets clicks. While it is null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public class OfflineReportViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTV;
        TextView mStatusTV;
        TextView mTimeTV;

        public OfflineReportViewHolder(View itemView) {
            super(itemView);

            mTitleTV = itemView.findViewById(R.id.title);
            mStatusTV = itemView.findViewById(R.id.status);
            mTimeTV = itemView.findViewById(R.id.time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
