/*
 * Binds the order confirmation screen's views to fields of an OrderConfirmActivity and sends taps
 * on seven of them to its single onClick method. The constructor looks up each view by id under a
 * root view and stores it in the activity's field. Clickable views are also kept in this class's
 * own fields. unbind later nulls the activity fields and detaches those listeners, and it may run
 * only once.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared, so a second unbind throws.
   */
  private OrderConfirmActivity target;

  /**
   * Each view* field holds a clickable view only so that unbind can remove its listener. The
   * wechat, ali, balance and pay-now views have no activity field, so these fields are their only
   * reference.
   */
  private View viewAddAddress;

  private View viewAddressView;

  private View viewCouponView;

  private View viewWechatView;

  private View viewAliView;

  private View viewBalanceView;

  private View viewPayNow;

  /**
   * Uses the window's decor view as the root, so ids are searched through the whole window. The
   * activity's content must already be set, or the required lookups below fail.
   */
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;
    View view;

    // findRequiredView throws IllegalStateException, naming the description string, when the id is
    // absent. A layout missing any of these ids therefore fails at bind time instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.add_address, "field 'mAddAddressV' and method 'onClick'");
    target.mAddAddressV = view;
    viewAddAddress = view;
    // DebouncingOnClickListener drops a tap that arrives while a previous debounced click is still
    // pending, so a quick double tap reaches onClick once. Every handler here passes the clicked
    // view to the same onClick, and that view is all that tells the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_view, "field 'mAddressV' and method 'onClick'");
    target.mAddressV = view;
    viewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // findRequiredViewAsType also casts the view and throws if the view under that id is not a
    // TextView.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTv'", TextView.class);
    target.mTelephoneTv = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephoneTv'", TextView.class);
    target.mAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mAddressDetailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_view, "field 'mCouponV' and method 'onClick'");
    target.mCouponV = view;
    viewCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mCouponLineV = Utils.findRequiredView(source, R.id.coupon_line, "field 'mCouponLineV'");
    target.mCouponNumTv = Utils.findRequiredViewAsType(source, R.id.coupon_number, "field 'mCouponNumTv'", TextView.class);
    target.mOrderGoodLv = Utils.findRequiredViewAsType(source, R.id.order_good_list_view, "field 'mOrderGoodLv'", ListView.class);
    target.mOrderGoodPriceTotalTv = Utils.findRequiredViewAsType(source, R.id.order_good_total, "field 'mOrderGoodPriceTotalTv'", TextView.class);
    target.mIntegralV = Utils.findRequiredView(source, R.id.integral_view, "field 'mIntegralV'");
    target.mIntegralNumberTv = Utils.findRequiredViewAsType(source, R.id.integral_number, "field 'mIntegralNumberTv'", TextView.class);
    target.mServiceAmountV = Utils.findRequiredView(source, R.id.service_amount_view, "field 'mServiceAmountV'");
    target.mServiceAmountTv = Utils.findRequiredViewAsType(source, R.id.service_amount, "field 'mServiceAmountTv'", TextView.class);
    target.mPostageV = Utils.findRequiredView(source, R.id.postage_view, "field 'mPostageV'");
    target.mPostageTv = Utils.findRequiredViewAsType(source, R.id.postage, "field 'mPostageTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemarkEt'", EditText.class);
    target.mInputLengthTv = Utils.findRequiredViewAsType(source, R.id.input_length, "field 'mInputLengthTv'", TextView.class);
    target.mOrderRealPayTotalTv = Utils.findRequiredViewAsType(source, R.id.order_real_pay_number, "field 'mOrderRealPayTotalTv'", TextView.class);
    target.mOrderPriceTotalTv = Utils.findRequiredViewAsType(source, R.id.order_total, "field 'mOrderPriceTotalTv'", TextView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalanceTv'", TextView.class);
    target.mBalancePayIv = Utils.findRequiredViewAsType(source, R.id.balance_pay, "field 'mBalancePayIv'", ImageView.class);
    target.mWechatPayIv = Utils.findRequiredViewAsType(source, R.id.wechat_pay, "field 'mWechatPayIv'", ImageView.class);
    target.mAliPayIv = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'mAliPayIv'", ImageView.class);
    // The view is bound for clicks only; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.wechat_view, "method 'onClick'");
    viewWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_view, "method 'onClick'");
    viewAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_view, "method 'onClick'");
    viewBalanceView = view;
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
  }

  /**
   * The target is copied to a local and the field is nulled before the activity fields are
   * cleared. A repeated call then hits the null check and throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddAddressV = null;
    target.mAddressV = null;
    target.mNameTv = null;
    target.mTelephoneTv = null;
    target.mAddressDetailTv = null;
    target.mCouponV = null;
    target.mCouponLineV = null;
    target.mCouponNumTv = null;
    target.mOrderGoodLv = null;
    target.mOrderGoodPriceTotalTv = null;
    target.mIntegralV = null;
    target.mIntegralNumberTv = null;
    target.mServiceAmountV = null;
    target.mServiceAmountTv = null;
    target.mPostageV = null;
    target.mPostageTv = null;
    target.mRemarkEt = null;
    target.mInputLengthTv = null;
    target.mOrderRealPayTotalTv = null;
    target.mOrderPriceTotalTv = null;
    target.mBalanceTv = null;
    target.mBalancePayIv = null;
    target.mWechatPayIv = null;
    target.mAliPayIv = null;

    // Removing the listeners drops the anonymous handlers, each of which captures the activity,
    // from views that could outlive it.
    viewAddAddress.setOnClickListener(null);
    viewAddAddress = null;
    viewAddressView.setOnClickListener(null);
    viewAddressView = null;
    viewCouponView.setOnClickListener(null);
    viewCouponView = null;
    viewWechatView.setOnClickListener(null);
    viewWechatView = null;
    viewAliView.setOnClickListener(null);
    viewAliView = null;
    viewBalanceView.setOnClickListener(null);
    viewBalanceView = null;
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
  }
}
