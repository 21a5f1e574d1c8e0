/*
 * Assigns the tab strip and ViewPager fields of MessageManagementActivity from a given root view,
 * or from the window's decor view for the one-argument form. unbind clears both fields. A missing
 * or wrongly typed view fails during binding with an error naming the field.
 */
package com.evdavio.mall.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.zalritor.hackware.magicindicator.MagicIndicator;

public class MessageManagementActivity_ViewBinding implements Unbinder {
  private MessageManagementActivity target;

  public MessageManagementActivity_ViewBinding(MessageManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageManagementActivity_ViewBinding(MessageManagementActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the null check above and throws.
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
