/*
 * Connects UpdateLoginPasswordActivity's annotated fields and click handler to views found under
 * the window's decor view or a given root, using ButterKnife helpers. The get-code and confirm
 * views both pass clicks to the activity's onClick through debouncing listeners. unbind clears the
 * fields and listeners once and throws if it is called again.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class UpdateLoginPasswordActivity_ViewBinding implements Unbinder {
  private UpdateLoginPasswordActivity target;

  /**
   * Held only so unbind can remove the listeners set here.
   */
  private View mGetCodeView, mConfirmView;

  public UpdateLoginPasswordActivity_ViewBinding(UpdateLoginPasswordActivity target) {
    // Searches the whole window, so every required id must exist in the activity layout; the find
    // helpers throw when one is missing.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateLoginPasswordActivity_ViewBinding(final UpdateLoginPasswordActivity target, View source) {
    this.target = target;

    target.mTelephoneTv = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephoneTv'", TextView.class);
    target.mAuthCodeEt = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'mAuthCodeEt'", EditText.class);
    // get_code is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    View view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCodeTv' and method 'onClick'");
    target.mGetCodeTv = Utils.castView(view, R.id.get_code, "field 'mGetCodeTv'", TextView.class);
    mGetCodeView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate code requests from a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    mConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateLoginPasswordActivity target = this.target;
    // Nulling target first makes a second unbind fail here, before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelephoneTv = null;
    target.mAuthCodeEt = null;
    target.mGetCodeTv = null;
    target.mPasswordEt = null;

    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
  }
}
