/*
 * Binds two MineFragment TextView fields and routes clicks on four views to the fragment's
 * onClick. It keeps references to those four views so unbind can detach their listeners. The
 * constructor runs the binding; unbind undoes it once, and a second call throws.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View walletView;

  private View mineCouponView;

  private View offlineReportView;

  private View integralMallView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks the id or the view is not a TextView, so the
    // fragment's layout must contain both.
    target.mUpcomingAmountTv = Utils.findRequiredViewAsType(source, R.id.upcoming_account, "field 'mUpcomingAmountTv'", TextView.class);
    target.mIntegralNumTv = Utils.findRequiredViewAsType(source, R.id.integral_number, "field 'mIntegralNumTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.wallet_view, "method 'onClick'");
    walletView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_coupon_view, "method 'onClick'");
    mineCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_report_view, "method 'onClick'");
    offlineReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_mall, "method 'onClick'");
    integralMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A null target means unbind already ran; throwing makes a second call visible instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpcomingAmountTv = null;
    target.mIntegralNumTv = null;

    // Clears each listener before dropping the reference so the views no longer hold the fragment
    // through the anonymous listener.
    walletView.setOnClickListener(null);
    walletView = null;
    mineCouponView.setOnClickListener(null);
    mineCouponView = null;
    offlineReportView.setOnClickListener(null);
    offlineReportView = null;
    integralMallView.setOnClickListener(null);
    integralMallView = null;
  }
}
