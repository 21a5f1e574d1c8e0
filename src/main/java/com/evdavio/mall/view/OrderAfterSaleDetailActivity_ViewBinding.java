/*
 * Binds the views of OrderAfterSaleDetailActivity for ButterKnife. The constructor finds each
 * required view in the source tree by id, casts it into the matching activity field, and gives
 * five clickable views a debouncing listener that forwards to the activity's single onClick. Each
 * clickable view is also kept in a field of its own, so unbind can null the activity fields and
 * then detach those listeners. unbind works once; a second call throws.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class OrderAfterSaleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a cleared binding is recognised.
   */
  private OrderAfterSaleDetailActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; two of them have no
   * activity field at all.
   */
  private View viewCancelOrder;

  private View viewDeleteOrder;

  private View viewLogisticsNameView;

  private View viewSubmitLogistic;

  private View viewViewLogistics;

  public OrderAfterSaleDetailActivity_ViewBinding(OrderAfterSaleDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must be in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public OrderAfterSaleDetailActivity_ViewBinding(final OrderAfterSaleDetailActivity target, View source) {
    this.target = target;
    View view;

    // findRequiredViewAsType throws when the id is absent or of another type, naming the quoted
    // field in the message.
    target.mOrderStatusIconIv = Utils.findRequiredViewAsType(source, R.id.order_status_icon, "field 'mOrderStatusIconIv'", ImageView.class);
    target.mOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_text, "field 'mOrderStatusTv'", TextView.class);
    // Clickable fields are found once as a plain View and then cast, so the same reference gets
    // the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'mCancelTv' and method 'onClick'");
    target.mCancelTv = Utils.castView(view, R.id.cancel_order, "field 'mCancelTv'", TextView.class);
    viewCancelOrder = view;
    // Debouncing suppresses rapid repeat clicks; all five listeners call the same onClick, which
    // has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_order, "field 'mDeleteTv' and method 'onClick'");
    target.mDeleteTv = Utils.castView(view, R.id.delete_order, "field 'mDeleteTv'", TextView.class);
    viewDeleteOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mOrderStatusDescTv = Utils.findRequiredViewAsType(source, R.id.order_status_desc, "field 'mOrderStatusDescTv'", TextView.class);
    target.mReturnNameTv = Utils.findRequiredViewAsType(source, R.id.return_name, "field 'mReturnNameTv'", TextView.class);
    target.mReturnPhoneTv = Utils.findRequiredViewAsType(source, R.id.return_phone, "field 'mReturnPhoneTv'", TextView.class);
    target.mReturnAddressTv = Utils.findRequiredViewAsType(source, R.id.return_address, "field 'mReturnAddressTv'", TextView.class);
    target.mCommodityImageIv = Utils.findRequiredViewAsType(source, R.id.commodity_image, "field 'mCommodityImageIv'", ImageView.class);
    target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'mGoodNameTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetailTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceTv'", TextView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberTv'", TextView.class);
    target.mRemarkLengthTv = Utils.findRequiredViewAsType(source, R.id.remark_length, "field 'mRemarkLengthTv'", TextView.class);
    target.mOrderDescTv = Utils.findRequiredViewAsType(source, R.id.order_desc, "field 'mOrderDescTv'", TextView.class);
    target.mOrderRemarkTv = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mOrderRemarkTv'", TextView.class);
    target.mVoucherImageGv = Utils.findRequiredViewAsType(source, R.id.voucher_image_grid_view, "field 'mVoucherImageGv'", GridView.class);
    target.mOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumberTv'", TextView.class);
    target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTimeTv'", TextView.class);
    target.mReturnTotalTv = Utils.findRequiredViewAsType(source, R.id.return_total, "field 'mReturnTotalTv'", TextView.class);
    // The view-logistics button follows the same find, cast, keep and listen pattern as the cancel
    // and delete buttons.
    view = Utils.findRequiredView(source, R.id.view_logistics, "field 'mViewLogisticsTv' and method 'onClick'");
    target.mViewLogisticsTv = Utils.castView(view, R.id.view_logistics, "field 'mViewLogisticsTv'", TextView.class);
    viewViewLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // mReturnV and mInputLogisticV are bound as plain View with no cast.
    target.mReturnV = Utils.findRequiredView(source, R.id.return_view, "field 'mReturnV'");
    target.mInputLogisticV = Utils.findRequiredView(source, R.id.input_logistic_view, "field 'mInputLogisticV'");
    target.mLogisticsNameTv = Utils.findRequiredViewAsType(source, R.id.logistics_name, "field 'mLogisticsNameTv'", TextView.class);
    target.mLogisticsNumberEt = Utils.findRequiredViewAsType(source, R.id.logistics_number, "field 'mLogisticsNumberEt'", EditText.class);
    // Bound only for its click; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.logistics_name_view, "method 'onClick'");
    viewLogisticsNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Submit button is also bound only for its click and saved just for unbind.
    view = Utils.findRequiredView(source, R.id.submit_logistic, "method 'onClick'");
    viewSubmitLogistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderAfterSaleDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbinding.
    target.mOrderStatusIconIv = null;
    target.mOrderStatusTv = null;
    target.mCancelTv = null;
    target.mDeleteTv = null;
    target.mOrderStatusDescTv = null;
    target.mReturnNameTv = null;
    target.mReturnPhoneTv = null;
    target.mReturnAddressTv = null;
    target.mCommodityImageIv = null;
    target.mGoodNameTv = null;
    target.mDetailTv = null;
    target.mPriceTv = null;
    target.mNumberTv = null;
    target.mRemarkLengthTv = null;
    target.mOrderDescTv = null;
    target.mOrderRemarkTv = null;
    target.mVoucherImageGv = null;
    target.mOrderNumberTv = null;
    target.mCreateTimeTv = null;
    target.mReturnTotalTv = null;
    target.mViewLogisticsTv = null;
    target.mReturnV = null;
    target.mInputLogisticV = null;
    target.mLogisticsNameTv = null;
    target.mLogisticsNumberEt = null;

    // Detaching the listeners drops the views' references to the activity, which each anonymous
    // listener holds.
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewDeleteOrder.setOnClickListener(null);
    viewDeleteOrder = null;
    viewLogisticsNameView.setOnClickListener(null);
    viewLogisticsNameView = null;
    viewSubmitLogistic.setOnClickListener(null);
    viewSubmitLogistic = null;
    viewViewLogistics.setOnClickListener(null);
    viewViewLogistics = null;
  }
}
