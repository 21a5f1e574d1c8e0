/*
 * Looks up the activity's view pager and tab indicator and assigns them to its fields, then clears
 * them on unbind. Each lookup throws if the id is missing or the view is of the wrong type. unbind
 * works only once; calling it again throws IllegalStateException.
 */
package com.evdavio.mall.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.zalritor.hackware.magicindicator.MagicIndicator;

public class CouponMineActivity_ViewBinding implements Unbinder {
  private CouponMineActivity target;

  public CouponMineActivity_ViewBinding(CouponMineActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, which covers the
    // layout set in setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CouponMineActivity_ViewBinding(CouponMineActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CouponMineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
