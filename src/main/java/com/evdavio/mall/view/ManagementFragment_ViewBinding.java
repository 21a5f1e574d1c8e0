/*
 * Wires ManagementFragment's views for Butterknife. The constructor looks up the banner into the
 * fragment's mTopBanner field and gives five views debounced click listeners that all forward to
 * target.onClick, keeping each view in a field. unbind undoes this once, detaching the listeners
 * and dropping every reference.
 */
package com.evdavio.mall.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.bgabanner.BGABanner;
import com.evdavio.mall.R;

public class ManagementFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private ManagementFragment target;

  private View addressView;
  private View managementSaleView;
  private View memberManagementView;
  private View warehouseHouseView;
  private View messageView;

  public ManagementFragment_ViewBinding(final ManagementFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is absent from source, so a layout lacking any of
    // these views fails at bind time rather than on the first click.
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mTopBanner'", BGABanner.class);
    view = Utils.findRequiredView(source, R.id.address_view, "method 'onClick'");
    addressView = view;
    // Debouncing drops clicks that arrive in quick succession, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.management_sale_view, "method 'onClick'");
    managementSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_management_view, "method 'onClick'");
    memberManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.warehouse_house, "method 'onClick'");
    warehouseHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_view, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManagementFragment target = this.target;
    // A second call throws here instead of failing on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBanner = null;

    // The anonymous listeners capture the fragment, so detaching them stops the views from keeping
    // it reachable after unbind.
    addressView.setOnClickListener(null);
    addressView = null;
    managementSaleView.setOnClickListener(null);
    managementSaleView = null;
    memberManagementView.setOnClickListener(null);
    memberManagementView = null;
    warehouseHouseView.setOnClickListener(null);
    warehouseHouseView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
