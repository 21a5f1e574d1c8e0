/*
 * Declares three coupon operations; each takes string request parameters and reports back through
 * an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface ICouponModel {

    void selectCoupon(Map<String, String> requestParams, AbsCallback callback);

    void receiveCoupon(Map<String, String> requestParams, AbsCallback callback);

    void selectMyCoupon(Map<String, String> requestParams, AbsCallback callback);
}
