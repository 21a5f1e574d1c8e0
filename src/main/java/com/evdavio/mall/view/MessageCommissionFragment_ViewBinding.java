/*
 * Assigns the fragment's content layout and pull-to-refresh list from the inflated root view the
 * caller passes in. unbind sets both to null so the fragment no longer holds those views.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class MessageCommissionFragment_ViewBinding implements Unbinder {
  private MessageCommissionFragment target;

  public MessageCommissionFragment_ViewBinding(MessageCommissionFragment target, View source) {
    this.target = target;

    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mMessageCommissionPlmrv = Utils.findRequiredViewAsType(source, R.id.message_commission_recycler_view, "field 'mMessageCommissionPlmrv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageCommissionFragment target = this.target;
    // The first unbind clears target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mMessageCommissionPlmrv = null;
  }
}
