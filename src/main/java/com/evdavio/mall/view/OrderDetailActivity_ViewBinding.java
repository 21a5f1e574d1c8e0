/*
 * Binds the order detail screen's views to fields of an OrderDetailActivity and sends taps on
 * eight of them to its single onClick method. Most views are plain lookups by id. The remind-ship,
 * delete-order and cancel-order views are found once, cast to TextView for the activity field, and
 * given a listener through the uncast reference. unbind nulls every activity field it set, then
 * removes the listeners through the references this class kept. It can succeed only once per
 * binding.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have been cleared.
   */
  private OrderDetailActivity target;

  /**
   * These fields keep each clickable view so unbind can detach its listener. viewCancel,
   * viewPayNow, viewConfirmReceive and viewViewLogistics have no activity field, so these fields
   * are the only handle on them.
   */
  private View viewRemindShip;

  private View viewDeleteOrder;

  private View viewCancelOrder;

  private View viewCancel;

  private View viewPayNow;

  private View viewConfirmReceive;

  private View viewViewLogistics;

  private View viewLogisticsView;

  /**
   * Searches the whole window by using the decor view as the root. It must run after the activity
   * has set its content, because every lookup below is required.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;
    View view;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class. A
    // layout change that drops or retypes any of these ids fails here, not later in the activity.
    target.mNameAndPhoneTv = Utils.findRequiredViewAsType(source, R.id.name_phone, "field 'mNameAndPhoneTv'", TextView.class);
    target.mAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressDetailTv'", TextView.class);
    target.mGoodLv = Utils.findRequiredViewAsType(source, R.id.good_list_view, "field 'mGoodLv'", ListView.class);
    target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.freight_text, "field 'mFreightTv'", TextView.class);
    target.mOrderDescTv = Utils.findRequiredViewAsType(source, R.id.order_desc, "field 'mOrderDescTv'", TextView.class);
    target.mRemarkLengthTv = Utils.findRequiredViewAsType(source, R.id.remark_length, "field 'mRemarkLengthTv'", TextView.class);
    target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemarkTv'", TextView.class);
    target.mOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumberTv'", TextView.class);
    target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTimeTv'", TextView.class);
    target.mIntegralNumTv = Utils.findRequiredViewAsType(source, R.id.integral_number, "field 'mIntegralNumTv'", TextView.class);
    target.mPaymentMethodTv = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'mPaymentMethodTv'", TextView.class);
    target.mOrderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mOrderPriceTv'", TextView.class);
    target.mDiscountPriceTv = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'mDiscountPriceTv'", TextView.class);
    target.mFreightNumTv = Utils.findRequiredViewAsType(source, R.id.freight_number, "field 'mFreightNumTv'", TextView.class);
    target.mRealPayTv = Utils.findRequiredViewAsType(source, R.id.real_pay, "field 'mRealPayTv'", TextView.class);
    target.mRealPayPrice = Utils.findRequiredViewAsType(source, R.id.real_pay_price, "field 'mRealPayPrice'", TextView.class);
    target.mOrderStatusIconIv = Utils.findRequiredViewAsType(source, R.id.order_status_icon, "field 'mOrderStatusIconIv'", ImageView.class);
    target.mOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_text, "field 'mOrderStatusTv'", TextView.class);
    target.mOrderStatusDescTv = Utils.findRequiredViewAsType(source, R.id.order_status_desc, "field 'mOrderStatusDescTv'", TextView.class);
    // The waiting-for-payment container is bound as a plain View because only the View type is
    // needed for the field.
    target.mWaitPayV = Utils.findRequiredView(source, R.id.wait_pay_view, "field 'mWaitPayV'");
    // The description names both the field and the click method, so a missing id reports both uses
    // in one error.
    view = Utils.findRequiredView(source, R.id.remind_ship, "field 'mRemindShipTv' and method 'onClick'");
    // castView checks the already-found view against TextView and throws on a mismatch. The
    // listener below is still attached to the same object through the uncast reference.
    target.mRemindShipTv = Utils.castView(view, R.id.remind_ship, "field 'mRemindShipTv'", TextView.class);
    viewRemindShip = view;
    // DebouncingOnClickListener lets one tap through and drops quick repeats until the pending
    // click is handled. All handlers forward the clicked view to the activity's one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a plain View, like the waiting-for-payment container.
    target.mWaitReceiveV = Utils.findRequiredView(source, R.id.wait_receive_view, "field 'mWaitReceiveV'");
    view = Utils.findRequiredView(source, R.id.delete_order, "field 'mDeleteOrderTv' and method 'onClick'");
    target.mDeleteOrderTv = Utils.castView(view, R.id.delete_order, "field 'mDeleteOrderTv'", TextView.class);
    viewDeleteOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'mCancelOrderTv' and method 'onClick'");
    target.mCancelOrderTv = Utils.castView(view, R.id.cancel_order, "field 'mCancelOrderTv'", TextView.class);
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The logistics row is both an activity field, typed only as View, and a click source.
    view = Utils.findRequiredView(source, R.id.logistics_view, "field 'mLogisticsV' and method 'onClick'");
    target.mLogisticsV = view;
    viewLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLogisticsMsgTv = Utils.findRequiredViewAsType(source, R.id.logistics_msg, "field 'mLogisticsMsgTv'", TextView.class);
    target.mLogisticsTimeTv = Utils.findRequiredViewAsType(source, R.id.logistics_time, "field 'mLogisticsTimeTv'", TextView.class);
    target.mIntegralV = Utils.findRequiredView(source, R.id.integral_view, "field 'mIntegralV'");
    // From here the views are bound for clicks only, with no activity field, and are kept only in
    // this class for unbind.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_now, "method 'onClick'");
    viewPayNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_receive, "method 'onClick'");
    viewConfirmReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_logistics, "method 'onClick'");
    viewViewLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * The target is copied to a local and the field is cleared first, so a second call fails at the
   * null check.
   */
  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameAndPhoneTv = null;
    target.mAddressDetailTv = null;
    target.mGoodLv = null;
    target.mFreightTv = null;
    target.mOrderDescTv = null;
    target.mRemarkLengthTv = null;
    target.mRemarkTv = null;
    target.mOrderNumberTv = null;
    target.mCreateTimeTv = null;
    target.mIntegralNumTv = null;
    target.mPaymentMethodTv = null;
    target.mOrderPriceTv = null;
    target.mDiscountPriceTv = null;
    target.mFreightNumTv = null;
    target.mRealPayTv = null;
    target.mRealPayPrice = null;
    target.mOrderStatusIconIv = null;
    target.mOrderStatusTv = null;
    target.mOrderStatusDescTv = null;
    target.mWaitPayV = null;
    target.mRemindShipTv = null;
    target.mWaitReceiveV = null;
    target.mDeleteOrderTv = null;
    target.mCancelOrderTv = null;
    target.mLogisticsV = null;
    target.mLogisticsMsgTv = null;
    target.mLogisticsTimeTv = null;
    target.mIntegralV = null;

    // Detaching the listeners releases the anonymous handlers that capture the activity. The view
    // fields are then nulled so this object holds no views.
    viewRemindShip.setOnClickListener(null);
    viewRemindShip = null;
    viewDeleteOrder.setOnClickListener(null);
    viewDeleteOrder = null;
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
    viewConfirmReceive.setOnClickListener(null);
    viewConfirmReceive = null;
    viewViewLogistics.setOnClickListener(null);
    viewViewLogistics = null;
    viewLogisticsView.setOnClickListener(null);
    viewLogisticsView = null;
  }
}
