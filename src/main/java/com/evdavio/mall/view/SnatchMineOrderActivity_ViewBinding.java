/*
 * Binds the activity's tab indicator and pager fields to their views by id, using the window's
 * decor view when no root is given, and clears those fields in unbind.
 */
package com.evdavio.mall.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.zalritor.hackware.magicindicator.MagicIndicator;

public class SnatchMineOrderActivity_ViewBinding implements Unbinder {
  private SnatchMineOrderActivity target;

  public SnatchMineOrderActivity_ViewBinding(SnatchMineOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SnatchMineOrderActivity_ViewBinding(SnatchMineOrderActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SnatchMineOrderActivity target = this.target;
    // unbind may run only once; target is cleared first so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
