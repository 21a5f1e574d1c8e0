/*
 * Binds and releases the title, time and detail TextViews of
 * MessageSystemAdapter.MessageCommissionViewHolder. The constructor sets each field from the
 * source row by id, with a type check that throws if the view is absent. unbind nulls the fields
 * along with its own reference.
 */
package com.evdavio.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.MessageSystemAdapter.MessageCommissionViewHolder;

public class MessageSystemAdapter$MessageCommissionViewHolder_ViewBinding implements Unbinder {
  private MessageCommissionViewHolder target;

  @UiThread
  public MessageSystemAdapter$MessageCommissionViewHolder_ViewBinding(
      MessageCommissionViewHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommissionViewHolder target = this.target;
    // Calling unbind twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mDetailTv = null;
  }
}
