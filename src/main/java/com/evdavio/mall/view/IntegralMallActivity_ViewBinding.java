/*
 * Looks up IntegralMallActivity's three view fields by id from the window's decor view and routes
 * clicks on the integral_record view to the activity's onClick. unbind sets the fields to null and
 * removes that click listener, and it can be called only once.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class IntegralMallActivity_ViewBinding implements Unbinder {
  private IntegralMallActivity target;

  /**
   * Holds the clickable view so that unbind can remove its listener.
   */
  private View view2eb;

  @UiThread
  public IntegralMallActivity_ViewBinding(IntegralMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralMallActivity_ViewBinding(final IntegralMallActivity target, View source) {
    this.target = target;

    View view;
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mIntegralNumTv = Utils.findRequiredViewAsType(source, R.id.integral_number, "field 'mIntegralNumTv'", TextView.class);
    target.mIntegralCommodityPlmrv = Utils.findRequiredViewAsType(source, R.id.integral_commodity_recycler_view, "field 'mIntegralCommodityPlmrv'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.integral_record, "method 'onClick'");
    view2eb = view;
    // The debouncing listener drops clicks that arrive in quick succession and forwards the rest
    // to the activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mIntegralNumTv = null;
    target.mIntegralCommodityPlmrv = null;

    // Removing the listener drops its reference to the target activity.
    view2eb.setOnClickListener(null);
    view2eb = null;
  }
}
