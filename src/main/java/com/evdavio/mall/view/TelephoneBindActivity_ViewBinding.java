/*
 * Wires up TelephoneBindActivity's views from a root view: the agreement checkbox, the recommender
 * field, both password fields and the two password divider lines. Taps on the checkbox and on the
 * agreement text go to the activity's onClick through debouncing listeners, which ignore quick
 * repeat taps. Both clicked views are kept in fields so that unbind can detach their listeners.
 * unbind nulls the stored target first, so a second call throws.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class TelephoneBindActivity_ViewBinding implements Unbinder {
  private TelephoneBindActivity target;

  /**
   * Held only so that unbind can remove the click listener from this view.
   */
  private View agreementCheckboxView;

  private View agreementView;

  public TelephoneBindActivity_ViewBinding(TelephoneBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TelephoneBindActivity_ViewBinding(final TelephoneBindActivity target, View source) {
    this.target = target;

    View view;
    // The checkbox is both a field and a click source, so it is found once, then cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.agreement_checkbox, "field 'mAgreementCheckboxIv' and method 'onClick'");
    target.mAgreementCheckboxIv = Utils.castView(view, R.id.agreement_checkbox, "field 'mAgreementCheckboxIv'", ImageView.class);
    agreementCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecommenderEt = Utils.findRequiredViewAsType(source, R.id.recommender, "field 'mRecommenderEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEt'", EditText.class);
    target.mPasswordRepeatEt = Utils.findRequiredViewAsType(source, R.id.password_repeat, "field 'mPasswordRepeatEt'", EditText.class);
    target.mPasswordLine1V = Utils.findRequiredView(source, R.id.password_line1, "field 'mPasswordLine1V'");
    target.mPasswordLine2V = Utils.findRequiredView(source, R.id.password_line2, "field 'mPasswordLine2V'");
    // The agreement text has no field in the activity; it is found here only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TelephoneBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgreementCheckboxIv = null;
    target.mRecommenderEt = null;
    target.mPasswordEt = null;
    target.mPasswordRepeatEt = null;
    target.mPasswordLine1V = null;
    target.mPasswordLine2V = null;

    // The anonymous listeners hold the activity, so removing them releases that reference from
    // views that outlive the binding.
    agreementCheckboxView.setOnClickListener(null);
    agreementCheckboxView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
