/*
 * Delivers the SystemCoupon list and signals without arguments that a coupon was received.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.SystemCoupon;

import java.util.List;

public interface ICouponView extends IBaseView {
    void onGetSystemCouponSuccess(List<SystemCoupon> result);

    void onReceiveCouponSuccess();
}
