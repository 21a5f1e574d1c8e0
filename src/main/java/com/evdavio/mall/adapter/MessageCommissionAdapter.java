/*
 * Shows commission messages in a RecyclerView, each row with an image, title, time and detail
 * text. Rows are inflated from one layout, and their views are bound by ButterKnife in the holder
 * constructor. Each row is filled from the Message at its position, with Glide loading the image.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.Message;

import java.util.List;

public class MessageCommissionAdapter extends RecyclerView.Adapter<MessageCommissionAdapter.MessageCommissionViewHolder> {

  private Context mContext;
  private List<Message> mMessageList;

  public MessageCommissionAdapter(Context mContext, List<Message> mMessageList) {
    this.mContext = mContext;
    this.mMessageList = mMessageList;
  }

  @Override
  public MessageCommissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_message_commission, parent, false);
    return new MessageCommissionViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull MessageCommissionViewHolder viewHolder, int i) {
    Message message = mMessageList.get(i);

    // Glide ties the load to the context's lifecycle and shows the square default drawable until
    // the image arrives. It also replaces any earlier request on this recycled ImageView, so a
    // reused row does not keep the previous message's picture.
    Glide.with(mContext)
        .load(message.getImage())
        .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
        .into(viewHolder.mImageIv);
    viewHolder.mTitleTv.setText(message.getTitle());
    viewHolder.mTimeTv.setText(message.getTime());
    viewHolder.mDetailTv.setText(message.getDetail());
  }

  @Override
  public int getItemCount() {
    return mMessageList.size();
  }

  public class MessageCommissionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image)
    ImageView mImageIv;
    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.time)
    TextView mTimeTv;
    @BindView(R.id.detail)
    TextView mDetailTv;

    public MessageCommissionViewHolder(@NonNull View itemView) {
      super(itemView);

      // Fills the four @BindView fields by id through the matching _ViewBinding class.
      ButterKnife.bind(this, itemView);
    }
  }
}
