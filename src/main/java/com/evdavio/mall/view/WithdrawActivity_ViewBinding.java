/*
 * Connects a WithdrawActivity to its layout views. The constructor looks up each bound field by id
 * under source, stores it in the activity, and makes the five clickable views forward their clicks
 * to the activity's onClick. unbind undoes both by clearing the fields and listeners, and may be
 * called only once.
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

/**
 * Class Description:  提现
 */

public class WithdrawActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private WithdrawActivity target;

    /**
     * The click views are kept only so unbind can remove their listeners.
     */
    private View balanceView;
    private View wechatView;
    private View alipayView;
    private View withdrawAllView;
    private View confirmView;

    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view, so
        // the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance_one, "field 'mBalanceTv'", TextView.class);

        target.mBalanceCheckIv = Utils.findRequiredViewAsType(source, R.id.balance_check, "field 'mBalanceCheckIv'", ImageView.class);
        target.mWechatCheckIv = Utils.findRequiredViewAsType(source, R.id.wechat_check, "field 'mWechatCheckIv'", ImageView.class);
        target.mAlipayCheckIv = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'mAlipayCheckIv'", ImageView.class);

        target.mWithdrawNumEt = Utils.findRequiredViewAsType(source, R.id.withdraw_num, "field 'mWithdrawNumEt'", EditText.class);

        target.mWithdrawBalanceTv = Utils.findRequiredViewAsType(source, R.id.withdraw_balance, "field 'mWithdrawBalanceTv'", TextView.class);

        balanceView = Utils.findRequiredView(source, R.id.balance_view, "method 'onClick'");
        // All five listeners call the same onClick, which tells them apart by view id.
        balanceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        wechatView = Utils.findRequiredView(source, R.id.wechat_view, "method 'onClick'");
        wechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        alipayView = Utils.findRequiredView(source, R.id.alipay_view, "method 'onClick'");
        alipayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        withdrawAllView = Utils.findRequiredView(source, R.id.withdraw_all, "method 'onClick'");
        withdrawAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        confirmView = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawActivity target = this.target;
        // Target is cleared before the fields so a repeat call fails at this check instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBalanceTv = null;

        target.mBalanceCheckIv = null;
        target.mWechatCheckIv = null;
        target.mAlipayCheckIv = null;

        target.mWithdrawNumEt = null;

        target.mWithdrawBalanceTv = null;

        // Listeners are removed before the references are dropped so the views no longer reach the
        // activity through them.
        balanceView.setOnClickListener(null);
        balanceView = null;

        wechatView.setOnClickListener(null);
        wechatView = null;

        alipayView.setOnClickListener(null);
        alipayView = null;

        withdrawAllView.setOnClickListener(null);
        withdrawAllView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
