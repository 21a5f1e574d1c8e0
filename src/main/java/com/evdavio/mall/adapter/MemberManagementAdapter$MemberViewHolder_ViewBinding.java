/*
 * Fills and clears the four TextView fields of a MemberManagementAdapter.MemberViewHolder, reached
 * through ButterKnife.bind in that holder's constructor. The constructor looks up each view by id
 * in the source view and casts it, throwing an exception that names the field if a view is
 * missing. unbind then drops the views and the holder reference.
 */
package com.evdavio.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.MemberManagementAdapter.MemberViewHolder;

public class MemberManagementAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private MemberViewHolder target;

  @UiThread
  public MemberManagementAdapter$MemberViewHolder_ViewBinding(MemberViewHolder target,
      View source) {
    this.target = target;

    target.mTelephoneTv = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephoneTv'", TextView.class);
    target.mNameLevelTv = Utils.findRequiredViewAsType(source, R.id.name_level, "field 'mNameLevelTv'", TextView.class);
    target.mInviteNumTv = Utils.findRequiredViewAsType(source, R.id.invite_num, "field 'mInviteNumTv'", TextView.class);
    target.mJoinTimeTv = Utils.findRequiredViewAsType(source, R.id.join_time, "field 'mJoinTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelephoneTv = null;
    target.mNameLevelTv = null;
    target.mInviteNumTv = null;
    target.mJoinTimeTv = null;
  }
}
