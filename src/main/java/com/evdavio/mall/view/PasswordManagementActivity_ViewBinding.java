/*
 * Wires the login-password and pay-password rows to PasswordManagementActivity.onClick through
 * ButterKnife's Unbinder contract. The constructor looks up both views, keeps them in fields and
 * attaches debouncing click listeners, and unbind detaches them once.
 */
package com.evdavio.mall.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class PasswordManagementActivity_ViewBinding implements Unbinder {
  private PasswordManagementActivity target;

  private View view2131230837;

  private View view2131230840;

  /**
   * Uses the activity window's decor view as the root, so both ids may sit anywhere in the
   * activity's layout.
   */
  public PasswordManagementActivity_ViewBinding(PasswordManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordManagementActivity_ViewBinding(final PasswordManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the text names the binding in that error.
    view = Utils.findRequiredView(source, R.id.login_password_view, "method 'onClick'");
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_password_view, "method 'onClick'");
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' hold on the old target.
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
  }
}
