/*
 * Binds IntegralCommodityDetailActivity's annotated fields to views in its layout and routes
 * exchange-button clicks to its onClick. The constructor looks up each required view by id under
 * the given root, the window's decor view by default, and casts it to the field's type. unbind
 * clears those fields and the click listener, and may run only once.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.bgabanner.BGABanner;
import com.evdavio.mall.R;

public class IntegralCommodityDetailActivity_ViewBinding implements Unbinder {
  private IntegralCommodityDetailActivity target;

  /**
   * Keeps the exchange button so unbind can remove the click listener set on it.
   */
  private View view7f08012e;

  public IntegralCommodityDetailActivity_ViewBinding(IntegralCommodityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralCommodityDetailActivity_ViewBinding(final IntegralCommodityDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mTopBanner'", BGABanner.class);
    target.mCommodityNameTv = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'mCommodityNameTv'", TextView.class);
    target.mIntegralNumTv = Utils.findRequiredViewAsType(source, R.id.integral_number, "field 'mIntegralNumTv'", TextView.class);
    target.mSaleValueTv = Utils.findRequiredViewAsType(source, R.id.sale_value, "field 'mSaleValueTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // One lookup serves both the field and the click binding; the debouncing listener passes each
    // accepted click to target.onClick.
    view = Utils.findRequiredView(source, R.id.exchange, "field 'mExchangeTv' and method 'onClick'");
    target.mExchangeTv = Utils.castView(view, R.id.exchange, "field 'mExchangeTv'", TextView.class);
    view7f08012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IntegralCommodityDetailActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mTopBanner = null;
    target.mCommodityNameTv = null;
    target.mIntegralNumTv = null;
    target.mSaleValueTv = null;
    target.mWebView = null;
    target.mExchangeTv = null;

    view7f08012e.setOnClickListener(null);
    view7f08012e = null;
  }
}
