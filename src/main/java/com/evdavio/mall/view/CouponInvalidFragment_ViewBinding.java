/*
 * Fills the fragment's content layout and recycler view fields from the inflated view tree. Each
 * lookup throws if the id is missing or the view is of another type. unbind nulls both fields and
 * the target, so a second unbind call throws IllegalStateException.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class CouponInvalidFragment_ViewBinding implements Unbinder {
  private CouponInvalidFragment target;

  public CouponInvalidFragment_ViewBinding(CouponInvalidFragment target, View source) {
    this.target = target;

    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mCouponInvalidRv = Utils.findRequiredViewAsType(source, R.id.coupon_invalid_recycler_view, "field 'mCouponInvalidRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponInvalidFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mCouponInvalidRv = null;
  }
}
