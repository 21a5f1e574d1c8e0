/*
 * Declares twelve operations over the snatch hall, warehouse orders and snatch after-sale orders;
 * each takes a map of string request parameters, returns nothing, and hands its outcome to the
 * caller through the OkGo AbsCallback it is given.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface ISnatchHallModel {

    void selectSnatchHall(Map<String, String> requestParams, AbsCallback callback);

    /**
     * IOrderModel declares selectRefundOrderDetail with this same signature, so a class
     * implementing both interfaces supplies one method that serves both.
     */
    void selectRefundOrderDetail(Map<String, String> requestParams, AbsCallback callback);

    /**
     * Takes the same map and callback shape as every other method here.
     */
    void agreeOrRefuseRefund(Map<String, String> requestParams, AbsCallback callback);

    void selectWarehousePlacedOrder(Map<String, String> requestParams, AbsCallback callback);

    void selectWarehouseRefundOrder(Map<String, String> requestParams, AbsCallback callback);

    void downWarehouseProduct(Map<String, String> requestParams, AbsCallback callback);

    void snatchOrder(Map<String, String> requestParams, AbsCallback callback);

    void selectSnatchMineSaleAfterOrder(Map<String, String> requestParams, AbsCallback callback);

    void snatchMineSaleAfterConfirmReceive(Map<String, String> requestParams, AbsCallback callback);

    void refuseSnatchSaleAfterOrder(Map<String, String> requestParams, AbsCallback callback);

    void sendSnatchOrderGood(Map<String, String> requestParams, AbsCallback callback);

    void cancelSnatchMineOrder(Map<String, String> requestParams, AbsCallback callback);
}
