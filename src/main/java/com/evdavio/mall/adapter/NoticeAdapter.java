/*
 * Lists notices in a RecyclerView, each row with a time, a title and the notice detail in an
 * ExpandableTextView. The holder finds its three views by id once at creation. onBindViewHolder
 * refreshes them from the Notice at the row's position.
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
import com.evdavio.mall.bean.Notice;
import com.evdavio.mall.widget.ExpandableTextView;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

  private Context mContext;
  /**
   * Held by reference; the adapter reads it on every bind and count.
   */
  private List<Notice> mNoticeList;

  public NoticeAdapter(Context mContext, List<Notice> mNoticeList) {
    this.mContext = mContext;
    this.mNoticeList = mNoticeList;
  }

  @Override
  public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    return new NoticeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_notice, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(@NonNull NoticeViewHolder noticeViewHolder, int i) {
    Notice notice = mNoticeList.get(i);

    noticeViewHolder.mTimeTv.setText(notice.getTime());
    noticeViewHolder.mTitleTv.setText(notice.getTitle());
    // Uses the two-argument setText of ExpandableTextView rather than the TextView one. The detail
    // is set on every bind, so a recycled row always gets this notice's text.
    noticeViewHolder.expandable_text.setText(notice.getDetail(), true);
  }

  @Override
  public int getItemCount() {
    return mNoticeList.size();
  }

  public class NoticeViewHolder extends RecyclerView.ViewHolder {
    TextView mTimeTv;
    TextView mTitleTv;
    ExpandableTextView expandable_text;

    public NoticeViewHolder(@NonNull View itemView) {
      super(itemView);

      mTimeTv = itemView.findViewById(R.id.time);
      mTitleTv = itemView.findViewById(R.id.title);
      expandable_text = itemView.findViewById(R.id.expandable_text);
    }
  }
}
