/*
 * Connects HomeFragment to its layout: it assigns mCommodityPlmrv and sets debounced click
 * listeners on search_view and chat_room that forward to HomeFragment.onClick. The clicked views
 * are kept in fields so unbind can clear their listeners.
 */
package com.evdavio.mall.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f0802b1;

  private View view7f0800bc;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view or it is not a PullLoadMoreRecyclerView.
    target.mCommodityPlmrv = Utils.findRequiredViewAsType(source, R.id.commodity_recycler_view, "field 'mCommodityPlmrv'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_view, "method 'onClick'");
    view7f0802b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_room, "method 'onClick'");
    view7f0800bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.mCommodityPlmrv = null;

    view7f0802b1.setOnClickListener(null);
    view7f0802b1 = null;
    view7f0800bc.setOnClickListener(null);
    view7f0800bc = null;
  }
}
