/*
 * Fills the fragment's package-visible view fields from its inflated layout and clears them again.
 * The constructor needs source to hold both ids with matching view types, or
 * findRequiredViewAsType throws. unbind drops the target and nulls the fields, so it works once; a
 * second call throws IllegalStateException.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class CouponAvailableFragment_ViewBinding implements Unbinder {
  private CouponAvailableFragment target;

  public CouponAvailableFragment_ViewBinding(CouponAvailableFragment target, View source) {
    this.target = target;

    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mCouponAvailableRv = Utils.findRequiredViewAsType(source, R.id.coupon_available_recycler_view, "field 'mCouponAvailableRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponAvailableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mCouponAvailableRv = null;
  }
}
