/*
 * Connects RegisterActivity's bound fields and its onClick handler to the views of its layout. The
 * constructor finds each required view by id, stores it in the activity's fields, and gives the
 * four clickable views debouncing listeners that all forward to target.onClick. It also keeps
 * those four views itself so unbind can detach their listeners. unbind clears the activity's view
 * fields and listeners, and a second call throws.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View getCodeView;
  private View agreementCheckboxView;
  private View agreementView;
  private View confirmView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.mTelephoneEt = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephoneEt'", EditText.class);
    target.mAuthCodeEt = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'mAuthCodeEt'", EditText.class);
    // get_code is both a field and a click target, so it is found once, cast to TextView, and kept
    // for unbind.
    View view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCodeTv' and method 'onClick'");
    target.mGetCodeTv = Utils.castView(view, R.id.get_code, "field 'mGetCodeTv'", TextView.class);
    getCodeView = view;
    // Clicks pass through DebouncingOnClickListener, which ignores quick repeated taps, before
    // reaching the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEt'", EditText.class);
    target.mPasswordRepeatEt = Utils.findRequiredViewAsType(source, R.id.password_repeat, "field 'mPasswordRepeatEt'", EditText.class);
    target.mRecommenderEt = Utils.findRequiredViewAsType(source, R.id.recommender, "field 'mRecommenderEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.agreement_checkbox, "field 'mAgreementCheckboxIv' and method 'onClick'");
    target.mAgreementCheckboxIv = Utils.castView(view, R.id.agreement_checkbox, "field 'mAgreementCheckboxIv'", ImageView.class);
    agreementCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // agreement has no field in the activity, only the click handler, so only its view is kept
    // here.
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is cleared right after this check, so calling unbind a second time reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelephoneEt = null;
    target.mAuthCodeEt = null;
    target.mGetCodeTv = null;
    target.mPasswordEt = null;
    target.mPasswordRepeatEt = null;
    target.mRecommenderEt = null;
    target.mAgreementCheckboxIv = null;

    // Removing the listeners drops their reference to the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    agreementCheckboxView.setOnClickListener(null);
    agreementCheckboxView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
