/*
 * Assigns CouponAvailableActivity's content layout and recycler view from a root view and clears
 * both in unbind. The one-argument constructor searches the window's decor view, so the layout
 * must be set first. A missing id throws. unbind works once.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class CouponAvailableActivity_ViewBinding implements Unbinder {
    private CouponAvailableActivity target;

    public CouponAvailableActivity_ViewBinding(CouponAvailableActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CouponAvailableActivity_ViewBinding(CouponAvailableActivity target, View source) {
        this.target = target;

        target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
        target.mCouponAvailableRv = Utils.findRequiredViewAsType(source, R.id.coupon_recycler_view, "field 'mCouponAvailableRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CouponAvailableActivity target = this.target;
        // Nulling target before clearing fields makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentLl = null;
        target.mCouponAvailableRv = null;
    }
}
