/*
 * Shows a points history in a RecyclerView, one row per record with no header. Each bind picks a
 * label, a signed amount and its color from the record type, then sets the time.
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
import com.evdavio.mall.bean.IntegralRecord;

import java.util.List;

public class IntegralRecordAdapter extends RecyclerView
        .Adapter<IntegralRecordAdapter.IntegralRecordViewHolder> {

    private Context mContext;
    private List<IntegralRecord> mIntegralRecordList;

    public IntegralRecordAdapter(Context context, List<IntegralRecord> integralRecordList) {
        mContext = context;
        mIntegralRecordList = integralRecordList;
    }

    @NonNull
    @Override
    public IntegralRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is ignored.
        return new IntegralRecordViewHolder(LayoutInflater.from(mContext).inflate
                (R.layout.item_view_integral_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IntegralRecordViewHolder holder, int position) {
        IntegralRecord integralRecord = mIntegralRecordList.get(position);
        // Type "1" is an earning, shown with a plus sign in the main color; 20 points reads +20.
        if ("1".equals(integralRecord.getType())) {
            holder.mTypeTv.setText("购买商品");
            holder.mNumberTv.setText("+" + integralRecord.getIntegral());
            holder.mNumberTv.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        } else if ("2".equals(integralRecord.getType())) {
            holder.mTypeTv.setText("兑换商品");
            holder.mNumberTv.setText("-" + integralRecord.getIntegral());
            holder.mNumberTv.setTextColor(mContext.getResources().getColor(R.color.price_color_red));
        }
        // The time is set for every record, whatever its type.
        holder.mTimeTv.setText(integralRecord.getTime());
    }

    @Override
    public int getItemCount() {
        return mIntegralRecordList.size();
    }

    public class IntegralRecordViewHolder extends RecyclerView.ViewHolder {

        TextView mTypeTv;
        TextView mNumberTv;
        TextView mTimeTv;

        public IntegralRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            mTypeTv = itemView.findViewById(R.id.type);
            mNumberTv = itemView.findViewById(R.id.number);
            mTimeTv = itemView.findViewById(R.id.time);
        }
    }
}
