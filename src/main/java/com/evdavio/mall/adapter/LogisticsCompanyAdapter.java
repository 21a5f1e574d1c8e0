/*
 * Lists logistics companies by name in a RecyclerView and reports taps on a row to an optional
 * OnItemClickListener. Each holder installs its click handler once, when it is created. The
 * handler reads the adapter's listener field at tap time, so setOnItemClickListener can be called
 * before or after rows exist. With no listener set, taps do nothing.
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
import com.evdavio.mall.bean.LogisticsCompany;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class LogisticsCompanyAdapter extends RecyclerView.Adapter<LogisticsCompanyAdapter.LogisticsCompanyViewHolder> {

  private Context mContext;
  private List<LogisticsCompany> mLogisticsCompanyList;
  /**
   * Null until setOnItemClickListener is called; shared by every holder of this adapter.
   */
  private OnItemClickListener onItemClickListener;

  public LogisticsCompanyAdapter(Context mContext, List<LogisticsCompany> mLogisticsCompanyList) {
    this.mContext = mContext;
    this.mLogisticsCompanyList = mLogisticsCompanyList;
  }

  @Override
  public LogisticsCompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_logistics_company, parent, false);
    return new LogisticsCompanyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull LogisticsCompanyViewHolder viewHolder, int i) {
    LogisticsCompany logisticsCompany = mLogisticsCompanyList.get(i);
    viewHolder.mLogisticsNameTv.setText(logisticsCompany.getName());
  }

  @Override
  public int getItemCount() {
    return mLogisticsCompanyList.size();
  }

  public class LogisticsCompanyViewHolder extends RecyclerView.ViewHolder {
    TextView mLogisticsNameTv;

    public LogisticsCompanyViewHolder(View view) {
      super(view);

      mLogisticsNameTv = (TextView) view.findViewById(R.id.logistics_name);

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (null != onItemClickListener) {
            // getAdapterPosition gives the row's current place in the adapter rather than where it
            // was bound. It is RecyclerView.NO_POSITION (-1) while the row has no position, for
            // example just after its item was removed.
            onItemClickListener.onItemClick(getAdapterPosition(), view);
          }
        }
      });
    }
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }
}
