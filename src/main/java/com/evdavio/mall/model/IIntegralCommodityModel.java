/*
 * Declares eight operations for integral commodities, records and exchanges; each takes a map of
 * string request parameters, returns nothing, and passes its outcome to the caller through the
 * OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IIntegralCommodityModel {

    void selectIntegralCommodity(Map<String, String> requestParams, AbsCallback callback);

    void selectIntegralCommodityDetail(Map<String, String> requestParams, AbsCallback callback);

    void selectSpecificationDetail(Map<String, String> requestParams, AbsCallback callback);

    void selectIntegralRecord(Map<String, String> requestParams, AbsCallback callback);

    /**
     * IOrderConfirmModel and IWalletModel declare a method with this same name and signature, so
     * one class implementing them all needs only one body for it.
     */
    void paypassVerification(Map<String, String> requestParams, AbsCallback callback);

    void confirmExchange(Map<String, String> requestParams, AbsCallback callback);

    void selectExchangeRecord(Map<String, String> requestParams, AbsCallback callback);

    void selectIntegralOrderDetail(Map<String, String> requestParams, AbsCallback callback);
}
