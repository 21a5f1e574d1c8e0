/*
 * Connects SnatchMineOrderDetailActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each view by id and assigns it to the activity field. It routes
 * clicks on cancel, send_good and logistics_name_view to the activity's onClick through debouncing
 * listeners. unbind nulls every field and the two stored listener views; it works once, and a
 * second call throws.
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

public class SnatchMineOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which also serves as the flag that the bindings are already cleared.
   */
  private SnatchMineOrderDetailActivity target;

  /**
   * Holds the send_good view so that unbind can remove its click listener.
   */
  private View view7f0802ba;

  /**
   * Holds logistics_name_view, which has no field on the activity; it is kept only so unbind can
   * remove its listener.
   */
  private View view7f0801bf;

  public SnatchMineOrderDetailActivity_ViewBinding(SnatchMineOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SnatchMineOrderDetailActivity_ViewBinding(final SnatchMineOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has the wrong type; the quoted string
    // names the field in that error.
    target.mOrderStatusIconIv = Utils.findRequiredViewAsType(source, R.id.order_status_icon, "field 'mOrderStatusIconIv'", ImageView.class);
    target.mOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_text, "field 'mOrderStatusTv'", TextView.class);
    target.mOrderStatusDescTv = Utils.findRequiredViewAsType(source, R.id.order_status_desc, "field 'mOrderStatusDescTv'", TextView.class);
    target.mLogisticsV = Utils.findRequiredView(source, R.id.logistics_view, "field 'mLogisticsV'");
    target.mLogisticsNumberEt = Utils.findRequiredViewAsType(source, R.id.logistics_number, "field 'mLogisticsNumberEt'", EditText.class);
    target.mLogisticsCompanyTv = Utils.findRequiredViewAsType(source, R.id.logistics_name, "field 'mLogisticsCompanyTv'", TextView.class);
    target.mNameAndPhoneTv = Utils.findRequiredViewAsType(source, R.id.name_phone, "field 'mNameAndPhoneTv'", TextView.class);
    target.mAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressDetailTv'", TextView.class);
    target.mGoodLv = Utils.findRequiredViewAsType(source, R.id.good_list_view, "field 'mGoodLv'", ListView.class);
    target.mOrderDescTv = Utils.findRequiredViewAsType(source, R.id.order_desc, "field 'mOrderDescTv'", TextView.class);
    target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemarkTv'", TextView.class);
    target.mRemarkLengthTv = Utils.findRequiredViewAsType(source, R.id.remark_length, "field 'mRemarkLengthTv'", TextView.class);
    target.mOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumberTv'", TextView.class);
    target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTimeTv'", TextView.class);
    target.mOrderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mOrderPriceTv'", TextView.class);
    target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.freight_text, "field 'mFreightTv'", TextView.class);
    target.mFreightNumTv = Utils.findRequiredViewAsType(source, R.id.freight_number, "field 'mFreightNumTv'", TextView.class);
    target.mRealPayTv = Utils.findRequiredViewAsType(source, R.id.real_pay, "field 'mRealPayTv'", TextView.class);
    target.mOperateV = Utils.findRequiredView(source, R.id.operate_view, "field 'mOperateV'");
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancelTv'", TextView.class);
    // A debouncing listener drops a click that follows another too closely, so one quick double
    // tap reaches onClick once.
    target.mCancelTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // send_good is both a field and a click target, so it is found once as a View and then cast.
    view = Utils.findRequiredView(source, R.id.send_good, "field 'mSendGoodTv' and method 'onClick'");
    target.mSendGoodTv = Utils.castView(view, R.id.send_good, "field 'mSendGoodTv'", TextView.class);
    view7f0802ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is only a click target, so the lookup names just the method.
    view = Utils.findRequiredView(source, R.id.logistics_name_view, "method 'onClick'");
    view7f0801bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared before the views, so any later call sees null and throws.
    SnatchMineOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderStatusIconIv = null;
    target.mOrderStatusTv = null;
    target.mOrderStatusDescTv = null;
    target.mLogisticsV = null;
    target.mLogisticsNumberEt = null;
    target.mLogisticsCompanyTv = null;
    target.mNameAndPhoneTv = null;
    target.mAddressDetailTv = null;
    target.mGoodLv = null;
    target.mOrderDescTv = null;
    target.mRemarkTv = null;
    target.mRemarkLengthTv = null;
    target.mOrderNumberTv = null;
    target.mCreateTimeTv = null;
    target.mOrderPriceTv = null;
    target.mFreightTv = null;
    target.mFreightNumTv = null;
    target.mRealPayTv = null;
    target.mOperateV = null;
    target.mCancelTv = null;
    target.mSendGoodTv = null;

    // Removing the listeners drops the references from these views back to the activity.
    view7f0802ba.setOnClickListener(null);
    view7f0802ba = null;
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
  }
}
