/*
 * Binds the views of an OfflineReportAddActivity layout into that activity's fields and routes
 * clicks on five of them to the activity's single onClick method. The constructor looks up each
 * view by resource id under the given root view; a missing view, or one of the wrong type, makes
 * the Butterknife helpers throw, and the description string names the field or method in that
 * error. Each clickable view is also kept in a field of this binding. That lets unbind detach its
 * listener after the activity's fields are cleared. unbind may run only once: it clears the
 * activity fields, removes the five click listeners and drops the kept views.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class OfflineReportAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and a later unbind treats that null
   * as a sign the bindings are already cleared.
   */
  private OfflineReportAddActivity target;

  /**
   * Each viewXXXX field keeps a clickable view so unbind can remove its listener even though the
   * matching activity field has been nulled first.
   */
  private View view7f080283;

  private View view7f080310;

  private View view7f0800a1;

  private View view7f080055;

  private View view7f080070;

  public OfflineReportAddActivity_ViewBinding(OfflineReportAddActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  public OfflineReportAddActivity_ViewBinding(final OfflineReportAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.report_type_view, "field 'mReportTypeV' and method 'onClick'");
    target.mReportTypeV = view;
    view7f080283 = view;
    // The debouncing listener lets rapid repeated taps reach onClick once; every bound view
    // forwards to the same onClick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReportTypeTV = Utils.findRequiredViewAsType(source, R.id.report_type, "field 'mReportTypeTV'", TextView.class);
    target.mReportTypeIV = Utils.findRequiredViewAsType(source, R.id.report_type_point, "field 'mReportTypeIV'", ImageView.class);
    target.mScaleET = Utils.findRequiredViewAsType(source, R.id.scale, "field 'mScaleET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.time_view, "field 'mTimeV' and method 'onClick'");
    target.mTimeV = view;
    view7f080310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTV'", TextView.class);
    target.mTimeIV = Utils.findRequiredViewAsType(source, R.id.time_point, "field 'mTimeIV'", ImageView.class);
    target.mContactET = Utils.findRequiredViewAsType(source, R.id.contact, "field 'mContactET'", EditText.class);
    target.mAreaTV = Utils.findRequiredViewAsType(source, R.id.area, "field 'mAreaTV'", TextView.class);
    target.mAddressET = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressET'", EditText.class);
    target.mCategoryET = Utils.findRequiredViewAsType(source, R.id.category, "field 'mCategoryET'", EditText.class);
    target.mBusinessLicenseTitleV = Utils.findRequiredView(source, R.id.business_license_title, "field 'mBusinessLicenseTitleV'");
    target.mBusinessLicenseV = Utils.findRequiredView(source, R.id.business_license_view, "field 'mBusinessLicenseV'");
    view = Utils.findRequiredView(source, R.id.business_license, "field 'mBusinessLicenseIV' and method 'onClick'");
    // findRequiredView returns a plain View; castView then checks it is an ImageView before it is
    // stored, while the uncast reference is kept for listener removal.
    target.mBusinessLicenseIV = Utils.castView(view, R.id.business_license, "field 'mBusinessLicenseIV'", ImageView.class);
    view7f0800a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEnvironmentImageTitleV = Utils.findRequiredView(source, R.id.environment_image_title, "field 'mEnvironmentImageTitleV'");
    target.mEnvironmentImageRv = Utils.findRequiredViewAsType(source, R.id.environment_image_recycler_view, "field 'mEnvironmentImageRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_offline_report, "field 'mAddOfflineReportTV' and method 'onClick'");
    target.mAddOfflineReportTV = Utils.castView(view, R.id.add_offline_report, "field 'mAddOfflineReportTV'", TextView.class);
    view7f080055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // area_view has a click handler but no activity field, so view7f080070 is the only reference
    // to it and the only way unbind can reach its listener.
    view = Utils.findRequiredView(source, R.id.area_view, "method 'onClick'");
    view7f080070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineReportAddActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportTypeV = null;
    target.mReportTypeTV = null;
    target.mReportTypeIV = null;
    target.mScaleET = null;
    target.mTimeV = null;
    target.mTimeTV = null;
    target.mTimeIV = null;
    target.mContactET = null;
    target.mAreaTV = null;
    target.mAddressET = null;
    target.mCategoryET = null;
    target.mBusinessLicenseTitleV = null;
    target.mBusinessLicenseV = null;
    target.mBusinessLicenseIV = null;
    target.mEnvironmentImageTitleV = null;
    target.mEnvironmentImageRv = null;
    target.mAddOfflineReportTV = null;

    // Listeners are removed through the binding's own references because the activity fields were
    // nulled above, and area_view never had one.
    view7f080283.setOnClickListener(null);
    view7f080283 = null;
    view7f080310.setOnClickListener(null);
    view7f080310 = null;
    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
    view7f080055.setOnClickListener(null);
    view7f080055 = null;
    view7f080070.setOnClickListener(null);
    view7f080070 = null;
  }
}
