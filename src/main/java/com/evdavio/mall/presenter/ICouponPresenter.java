/*
 * Presenter contract to list available coupons and claim one.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 优惠券
 */

public interface ICouponPresenter {
    void selectCoupon(Map<String, String> params);

    void receiveCoupon(Map<String, String> params);
}
