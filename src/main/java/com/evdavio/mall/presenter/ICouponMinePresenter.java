/*
 * Presenter contract whose one call lists the user's own coupons.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ICouponMinePresenter {
    void selectMyCoupon(Map<String, String> params);
}
