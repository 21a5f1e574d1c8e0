/*
 * Attaches the activity's two views by looking up R.id.content and R.id.order_recycler_view and
 * assigning them to its fields. Utils fails if either view is missing or has another type. The
 * one-argument constructor searches the window's decor view. unbind clears both fields and the
 * target, so a second call throws.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class SnatchMinePublishActivity_ViewBinding implements Unbinder {
  private SnatchMinePublishActivity target;

  public SnatchMinePublishActivity_ViewBinding(SnatchMinePublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SnatchMinePublishActivity_ViewBinding(SnatchMinePublishActivity target, View source) {
    this.target = target;

    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mWarehousePlacedOrderPlmrv = Utils.findRequiredViewAsType(source, R.id.order_recycler_view, "field 'mWarehousePlacedOrderPlmrv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    SnatchMinePublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mWarehousePlacedOrderPlmrv = null;
  }
}
