/*
 * Binds the telephone-login screen's views to the activity's fields and sends clicks on five views
 * to the activity's single onClick; unbind undoes all of it. The short constructor uses the
 * activity's window decor view as the lookup root, and the other accepts any root. Every lookup is
 * a required one, so a missing id or a view of the wrong type fails while binding, not later when
 * the field is used. The five clickable views are kept in private fields only so that unbind can
 * detach their listeners. unbind may run once, and a second call throws.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class LoginWithTelephoneActivity_ViewBinding implements Unbinder {
  private LoginWithTelephoneActivity target;

  private View view7f080148;

  private View view7f0801ba;

  private View view7f080142;

  private View view7f080278;

  private View view7f0801b8;

  public LoginWithTelephoneActivity_ViewBinding(LoginWithTelephoneActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginWithTelephoneActivity_ViewBinding(final LoginWithTelephoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTelephoneEt = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephoneEt'", EditText.class);
    target.mPassTitleTv = Utils.findRequiredViewAsType(source, R.id.pass_title, "field 'mPassTitleTv'", TextView.class);
    target.mAuthCodeEt = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'mAuthCodeEt'", EditText.class);
    // One found view serves both the field and the click listener, and the description string
    // names both so a lookup failure says which binding needed it.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCodeTv' and method 'onClick'");
    target.mGetCodeTv = Utils.castView(view, R.id.get_code, "field 'mGetCodeTv'", TextView.class);
    view7f080148 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so a double
    // tap calls the activity's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_type, "field 'mLoginTypeTv' and method 'onClick'");
    target.mLoginTypeTv = Utils.castView(view, R.id.login_type, "field 'mLoginTypeTv'", TextView.class);
    view7f0801ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // forget_pass, register and login have no field on the activity; they are looked up only to
    // attach the listener, and the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.forget_pass, "method 'onClick'");
    view7f080142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    view7f080278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    view7f0801b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginWithTelephoneActivity target = this.target;
    // Setting target to null right after this check makes any later unbind call throw instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelephoneEt = null;
    target.mPassTitleTv = null;
    target.mAuthCodeEt = null;
    target.mGetCodeTv = null;
    target.mLoginTypeTv = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view7f080148.setOnClickListener(null);
    view7f080148 = null;
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f080142.setOnClickListener(null);
    view7f080142 = null;
    view7f080278.setOnClickListener(null);
    view7f080278 = null;
    view7f0801b8.setOnClickListener(null);
    view7f0801b8 = null;
  }
}
