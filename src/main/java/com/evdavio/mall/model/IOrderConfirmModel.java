/*
 * Declares nine order operations for confirming, paying, cancelling and coupon use; each takes a
 * map of string request parameters, returns nothing, and passes its outcome back through the OkGo
 * callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IOrderConfirmModel {

    void selectNormalOrderDetail(Map<String, String> requestParams, AbsCallback callback);

    void payNormalOrder(Map<String, String> requestParams, AbsCallback callback);

    void paySnatchOrder(Map<String, String> requestParams, AbsCallback callback);

    void updateOrderAddress(Map<String, String> requestParams, AbsCallback callback);

    /**
     * IOrderModel declares cancelOrder with this same signature.
     */
    void cancelOrder(Map<String, String> requestParams, AbsCallback callback);

    void selectSnatchOrderDetail(Map<String, String> requestParams, AbsCallback callback);

    void deleteSnatchOrder(Map<String, String> requestParams, AbsCallback callback);

    /**
     * The same signature appears in IIntegralCommodityModel and IWalletModel.
     */
    void paypassVerification(Map<String, String> requestParams, AbsCallback callback);

    void orderSetCoupon(Map<String, String> requestParams, AbsCallback callback);
}
