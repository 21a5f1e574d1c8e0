/*
 * Shows system messages in a RecyclerView as title, time and detail rows inflated from the system
 * message layout. Its inner MessageCommissionViewHolder is distinct from the one in
 * MessageCommissionAdapter. It has no image field and is bound through its own _ViewBinding class.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.Message;

import java.util.List;

public class MessageSystemAdapter extends RecyclerView.Adapter<MessageSystemAdapter.MessageCommissionViewHolder> {

  private Context mContext;
  /**
   * Read on each bind and count and not copied, so edits need a notify call on the adapter to
   * appear.
   */
  private List<Message> mMessageList;

  public MessageSystemAdapter(Context mContext, List<Message> mMessageList) {
    this.mContext = mContext;
    this.mMessageList = mMessageList;
  }

  @Override
  public MessageCommissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_message_system, parent, false);
    return new MessageCommissionViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull MessageCommissionViewHolder viewHolder, int i) {
    Message message = mMessageList.get(i);

    viewHolder.mTitleTv.setText(message.getTitle());
    viewHolder.mTimeTv.setText(message.getTime());
    viewHolder.mDetailTv.setText(message.getDetail());
  }

  @Override
  public int getItemCount() {
    return mMessageList.size();
  }

  public class MessageCommissionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.time)
    TextView mTimeTv;
    @BindView(R.id.detail)
    TextView mDetailTv;

    public MessageCommissionViewHolder(@NonNull View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }
}
