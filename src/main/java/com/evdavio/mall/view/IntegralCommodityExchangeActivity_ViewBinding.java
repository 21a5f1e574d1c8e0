/*
 * Binds the views and click handlers of IntegralCommodityExchangeActivity for ButterKnife. The
 * constructor looks up each required view under the given root, stores it in the activity's
 * fields, and routes clicks on add_address, address_view and pay_now to the activity's onClick.
 * unbind clears those fields and listeners and may run only once.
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

public class IntegralCommodityExchangeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private IntegralCommodityExchangeActivity target;

    /**
     * The three clickable views are kept so that unbind can detach their listeners.
     */
    private View view7f080050;
    private View view7f080058;
    private View view7f08021f;

    /**
     * Uses the window's decor view as the root, so the layout must already be set before binding.
     */
    public IntegralCommodityExchangeActivity_ViewBinding(IntegralCommodityExchangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IntegralCommodityExchangeActivity_ViewBinding(IntegralCommodityExchangeActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.add_address, "field 'mAddAddressV' and method 'onClick'");
        target.mAddAddressV = view;
        view7f080050 = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.address_view, "field 'mAddressV' and method 'onClick'");
        target.mAddressV = view;
        view7f080058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTv'", TextView.class);
        target.mTelephoneTv = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephoneTv'", TextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mAddressTv'", TextView.class);
        target.mCommodityImageIv = Utils.findRequiredViewAsType(source, R.id.commodity_image, "field 'mCommodityImageIv'", ImageView.class);
        target.mCommodityNameTv = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'mCommodityNameTv'", TextView.class);
        target.mSkuNameTv = Utils.findRequiredViewAsType(source, R.id.sku_name, "field 'mSkuNameTv'", TextView.class);
        target.mBuyNumTv = Utils.findRequiredViewAsType(source, R.id.buy_num, "field 'mBuyNumTv'", TextView.class);
        target.mIntegralNumTv = Utils.findRequiredViewAsType(source, R.id.integral_number, "field 'mIntegralNumTv'", TextView.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescTv'", TextView.class);
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemarkEt'", EditText.class);
        target.mInputLengthTv = Utils.findRequiredViewAsType(source, R.id.input_length, "field 'mInputLengthTv'", TextView.class);
        target.mOrderGoodTotalTv = Utils.findRequiredViewAsType(source, R.id.order_good_total, "field 'mOrderGoodTotalTv'", TextView.class);
        target.mOrderTotalTv = Utils.findRequiredViewAsType(source, R.id.order_total, "field 'mOrderTotalTv'", TextView.class);
        target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceTv'", TextView.class);

        // pay_now has no field in the activity; only its listener is bound.
        view = Utils.findRequiredView(source, R.id.pay_now, "method 'onClick'");
        view7f08021f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IntegralCommodityExchangeActivity target = this.target;
        // A second call throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddAddressV = null;
        target.mAddressV = null;
        target.mNameTv = null;
        target.mTelephoneTv = null;
        target.mAddressTv = null;
        target.mCommodityImageIv = null;
        target.mCommodityNameTv = null;
        target.mSkuNameTv = null;
        target.mBuyNumTv = null;
        target.mIntegralNumTv = null;
        target.mDescTv = null;
        target.mRemarkEt = null;
        target.mInputLengthTv = null;
        target.mOrderGoodTotalTv = null;
        target.mOrderTotalTv = null;
        target.mTotalPriceTv = null;

        // Detaching the listeners drops their references to the activity.
        view7f080050.setOnClickListener(null);
        view7f080050 = null;
        view7f080058.setOnClickListener(null);
        view7f080058 = null;
        view7f08021f.setOnClickListener(null);
        view7f08021f = null;
    }
}
