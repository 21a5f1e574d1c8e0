/*
 * Presenter contract for order confirmation of two order kinds. Normal orders can be loaded,
 * re-addressed, given a coupon, paid or cancelled. Snatch orders can be loaded, paid or deleted. A
 * pay-password check is also included.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IOrderConfirmPresenter {
    void selectNormalOrderDetail(Map<String, String> params);

    void updateOrderAddress(Map<String, String> params);

    void orderSetCoupon(Map<String, String> params);

    void payNormalOrder(Map<String, String> params);

    void cancelOrder(Map<String, String> params);

    void selectSnatchOrderDetail(Map<String, String> params);

    void paySnatchOrder(Map<String, String> params);

    void deleteSnatchOrder(Map<String, String> params);

    void paypassVerification(Map<String, String> params);
}
