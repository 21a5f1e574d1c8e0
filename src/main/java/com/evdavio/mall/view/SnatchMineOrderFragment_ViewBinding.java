/*
 * Attaches the fragment's two views by looking up R.id.content and R.id.order_recycler_view in the
 * given root and assigning them to its fields. Utils fails if either view is missing or has
 * another type. unbind clears both fields and the stored target, so a second call throws.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class SnatchMineOrderFragment_ViewBinding implements Unbinder {
  private SnatchMineOrderFragment target;

  public SnatchMineOrderFragment_ViewBinding(SnatchMineOrderFragment target, View source) {
    this.target = target;

    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mSnatchMineOrderPlmrv = Utils.findRequiredViewAsType(source, R.id.order_recycler_view, "field 'mSnatchMineOrderPlmrv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    SnatchMineOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mSnatchMineOrderPlmrv = null;
  }
}
