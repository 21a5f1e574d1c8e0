/*
 * Binds PayPasswordVerifyActivity's telephone and auth-code fields, the get_code view as both a
 * field and a click target, and the next button, all looked up under the window's decor view.
 * Clicks on both buttons reach the activity's onClick through debouncing listeners. unbind clears
 * the three fields and both listeners, and throws on a second call.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class PayPasswordVerifyActivity_ViewBinding implements Unbinder {
  private PayPasswordVerifyActivity target;

  private View view2131231222;

  private View view2131231048;

  public PayPasswordVerifyActivity_ViewBinding(PayPasswordVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayPasswordVerifyActivity_ViewBinding(final PayPasswordVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.mTelephoneTv = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephoneTv'", TextView.class);
    target.mAuthCodeEt = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'mAuthCodeEt'", EditText.class);
    // One lookup serves both roles: castView checks that the found view is a TextView before
    // storing it as mGetCodeTv, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCodeTv' and method 'onClick'");
    target.mGetCodeTv = Utils.castView(view, R.id.get_code, "field 'mGetCodeTv'", TextView.class);
    view2131231222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept so the fields can be cleared on the old target after this.target is nulled.
    PayPasswordVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelephoneTv = null;
    target.mAuthCodeEt = null;
    target.mGetCodeTv = null;

    view2131231222.setOnClickListener(null);
    view2131231222 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
  }
}
