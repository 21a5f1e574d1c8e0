/*
 * Fills and clears the view fields of IntegralOrderDetailActivity in the ButterKnife binder style.
 * On construction it looks up every bound id under a root view and writes each result straight
 * into the activity's fields, so those fields cannot be private. unbind later nulls the same
 * fields. Both constructors take one path: the one-argument form uses the window's decor view as
 * root, and binding must happen after the layout is inflated or the lookups fail.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class IntegralOrderDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Held only between construction and unbind; a null here marks the bindings as already
	 * cleared.
	 */
	private IntegralOrderDetailActivity target;

	public IntegralOrderDetailActivity_ViewBinding(IntegralOrderDetailActivity target) {
		// The decor view is the window's top view, so any id in the inflated layout can be found
		// under it.
		this(target, target.getWindow().getDecorView());
	}

	public IntegralOrderDetailActivity_ViewBinding(IntegralOrderDetailActivity target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the quoted field when the id is absent from
		// source, and the typed form also casts the view to the given class.
		target.mOrderStatusIconIv = Utils.findRequiredViewAsType(source, R.id.order_status_icon, "field 'mOrderStatusIconIv'", ImageView.class);
		target.mOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_text, "field 'mOrderStatusTv'", TextView.class);
		target.mOrderStatusDescTv = Utils.findRequiredViewAsType(source, R.id.order_status_desc, "field 'mOrderStatusDescTv'", TextView.class);
		// This panel is only shown or hidden, so the untyped lookup, which returns a plain View,
		// is enough.
		target.mLogisticsV = Utils.findRequiredView(source, R.id.logistics_view, "field 'mLogisticsV'");
		target.mLogisticsMsgTv = Utils.findRequiredViewAsType(source, R.id.logistics_msg, "field 'mLogisticsMsgTv'", TextView.class);
		target.mLogisticsTimeTv = Utils.findRequiredViewAsType(source, R.id.logistics_time, "field 'mLogisticsTimeTv'", TextView.class);
		target.mNameAndPhoneTv = Utils.findRequiredViewAsType(source, R.id.name_phone, "field 'mNameAndPhoneTv'", TextView.class);
		target.mAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressDetailTv'", TextView.class);
		target.mCommodityImageIv = Utils.findRequiredViewAsType(source, R.id.commodity_image, "field 'mCommodityImageIv'", ImageView.class);
		target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'mGoodNameTv'", TextView.class);
		target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetailTv'", TextView.class);
		target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceTv'", TextView.class);
		target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberTv'", TextView.class);
		target.mOrderDescTv = Utils.findRequiredViewAsType(source, R.id.order_desc, "field 'mOrderDescTv'", TextView.class);
		target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemarkTv'", TextView.class);
		target.mRemarkLengthTv = Utils.findRequiredViewAsType(source, R.id.remark_length, "field 'mRemarkLengthTv'", TextView.class);
		target.mOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumberTv'", TextView.class);
		target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTimeTv'", TextView.class);
		target.mOrderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mOrderPriceTv'", TextView.class);
	}

	@Override
	public void unbind() {
		IntegralOrderDetailActivity target = this.target;
		// Calling unbind a second time throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so the binder drops its own reference to the activity.
		this.target = null;

		// Nulling each field lets the views be released even while the activity object is still
		// referenced.
		target.mOrderStatusIconIv = null;
		target.mOrderStatusTv = null;
		target.mOrderStatusDescTv = null;
		target.mLogisticsV = null;
		target.mLogisticsMsgTv = null;
		target.mLogisticsTimeTv = null;
		target.mNameAndPhoneTv = null;
		target.mAddressDetailTv = null;
		target.mCommodityImageIv = null;
		target.mGoodNameTv = null;
		target.mDetailTv = null;
		target.mPriceTv = null;
		target.mNumberTv = null;
		target.mOrderDescTv = null;
		target.mRemarkTv = null;
		target.mRemarkLengthTv = null;
		target.mOrderNumberTv = null;
		target.mCreateTimeTv = null;
		target.mOrderPriceTv = null;
	}
}
