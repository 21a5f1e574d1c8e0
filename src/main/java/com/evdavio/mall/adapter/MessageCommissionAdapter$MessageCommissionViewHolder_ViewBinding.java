/*
 * Looks up and later releases the image and three text views of a
 * MessageCommissionAdapter.MessageCommissionViewHolder, reached through ButterKnife.bind in that
 * holder's constructor. Each lookup finds the view by id in the source row and checks its type. It
 * throws, with the field name in the message, if the id is absent or the type differs.
 */
package com.evdavio.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.MessageCommissionAdapter.MessageCommissionViewHolder;

public class MessageCommissionAdapter$MessageCommissionViewHolder_ViewBinding implements Unbinder {
  private MessageCommissionViewHolder target;

  @UiThread
  public MessageCommissionAdapter$MessageCommissionViewHolder_ViewBinding(
      MessageCommissionViewHolder target, View source) {
    this.target = target;

    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommissionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.mImageIv = null;
    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mDetailTv = null;
  }
}
