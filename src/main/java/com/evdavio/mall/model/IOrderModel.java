/*
 * Declares twelve operations over orders, after-sale orders and logistics; every one takes a map
 * of string request parameters, returns nothing, and hands its outcome to the caller through the
 * given OkGo AbsCallback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IOrderModel {

    void selectOrder(Map<String, String> requestParams, AbsCallback callback);

    void selectOrderDetail(Map<String, String> requestParams, AbsCallback callback);

    void confirmReceive(Map<String, String> requestParams, AbsCallback callback);

    void deleteOrder(Map<String, String> requestParams, AbsCallback callback);

    /**
     * IOrderConfirmModel declares cancelOrder with this same signature, so a class implementing
     * both provides a single method for it.
     */
    void cancelOrder(Map<String, String> requestParams, AbsCallback callback);

    void cancelAfterSaleApply(Map<String, String> requestParams, AbsCallback callback);

    void selectAfterSaleOrder(Map<String, String> requestParams, AbsCallback callback);

    void deleteAfterSaleOrder(Map<String, String> requestParams, AbsCallback callback);

    void submitLogistics(Map<String, String> requestParams, AbsCallback callback);

    /**
     * ISnatchHallModel declares selectRefundOrderDetail with the same signature.
     */
    void selectRefundOrderDetail(Map<String, String> requestParams, AbsCallback callback);

    void selectLogisticsMessage(Map<String, String> requestParams, AbsCallback callback);

    void selectSaleAfterLogisticsMessage(Map<String, String> requestParams, AbsCallback callback);
}
