/*
 * Finds the fragment's content LinearLayout and pull-to-load-more list in the given root view and
 * assigns them to the fragment's fields. unbind clears those fields again, so the root view must
 * already be inflated when the constructor runs.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class SnatchMineSaleAfterOrderFragment_ViewBinding implements Unbinder {
  private SnatchMineSaleAfterOrderFragment target;

  public SnatchMineSaleAfterOrderFragment_ViewBinding(SnatchMineSaleAfterOrderFragment target,
      View source) {
    this.target = target;

    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mSnatchMineOrderPlmrv = Utils.findRequiredViewAsType(source, R.id.order_recycler_view, "field 'mSnatchMineOrderPlmrv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    SnatchMineSaleAfterOrderFragment target = this.target;
    // unbind sets target to null before clearing the fields, so a second call finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mSnatchMineOrderPlmrv = null;
  }
}
