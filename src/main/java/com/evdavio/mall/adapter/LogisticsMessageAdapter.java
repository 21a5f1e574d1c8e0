/*
 * Draws a vertical logistics timeline through a BaseAdapter, one row per Logistics entry with its
 * station text and time. Position 0 is treated as the latest event: its top connector line is
 * hidden, and it gets the newest icon and the main color. Every other row gets the normal icon and
 * dark text. The last row hides its bottom connector, so the line runs only between points.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.Logistics;

import java.util.List;

public class LogisticsMessageAdapter extends BaseAdapter {

  private Context mContext;
  private List<Logistics> mLogisticsMessageList;

  public LogisticsMessageAdapter(Context mContext, List<Logistics> mLogisticsMessageList) {
    this.mContext = mContext;
    this.mLogisticsMessageList = mLogisticsMessageList;
  }

  @Override
  public int getCount() {
    return mLogisticsMessageList.size();
  }

  @Override
  public Object getItem(int i) {
    return mLogisticsMessageList.get(i);
  }

  @Override
  public long getItemId(int i) {
    // The position doubles as the id, so an entry's id follows its place in the list rather than
    // the entry itself.
    return i;
  }

  @Override
  public View getView(int i, View convertView, ViewGroup viewGroup) {
    LogisticsMessageViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view_logistics_message, viewGroup, false);
      viewHolder = new LogisticsMessageViewHolder(convertView);
      // The holder is stored on the row view, so a recycled convertView skips the findViewById
      // lookups.
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (LogisticsMessageViewHolder) convertView.getTag();
    }

    Logistics logisticsMessage = mLogisticsMessageList.get(i);

    // Both branches set every styled property because a recycled row may carry the look of another
    // position. With one entry, row 0 is also the last, so both connector lines end up hidden.
    if (i == 0) { // 最新物流
      viewHolder.mTopLineV.setVisibility(View.INVISIBLE);
      viewHolder.mPointIv.setImageResource(R.drawable.icon_logistics_detail_newest);
      viewHolder.mLogisticsMsgTv.setTextColor(mContext.getResources().getColor(R.color.colorMain));
    } else {
      viewHolder.mTopLineV.setVisibility(View.VISIBLE);
      viewHolder.mPointIv.setImageResource(R.drawable.icon_logistics_detail_normal);
      viewHolder.mLogisticsMsgTv.setTextColor(mContext.getResources().getColor(R.color.text_color_dark));
    }
    if (i == getCount() - 1) {
      viewHolder.mBottomLineV.setVisibility(View.INVISIBLE);
    } else {
      viewHolder.mBottomLineV.setVisibility(View.VISIBLE);
    }
    viewHolder.mLogisticsMsgTv.setText(logisticsMessage.getAcceptStation());
    viewHolder.mTimeTv.setText(logisticsMessage.getAcceptTime());

    return convertView;
  }

  private class LogisticsMessageViewHolder {
    View mTopLineV;
    ImageView mPointIv;
    View mBottomLineV;
    TextView mLogisticsMsgTv;
    TextView mTimeTv;

    public LogisticsMessageViewHolder(View view) {
      mTopLineV = view.findViewById(R.id.top_line);
      mPointIv = (ImageView) view.findViewById(R.id.point);
      mBottomLineV = view.findViewById(R.id.bottom_line);
      mLogisticsMsgTv = (TextView) view.findViewById(R.id.logistics_msg);
      mTimeTv = (TextView) view.findViewById(R.id.time);
    }
  }
}
