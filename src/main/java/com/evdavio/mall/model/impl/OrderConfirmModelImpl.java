/*
 * Backs the order confirmation step, with one set of calls for normal orders and a parallel set
 * for snatch orders, plus address, coupon and pay-password requests. Every method, including the
 * detail lookups, POSTs the caller's map as form fields and returns at once, and the reply goes to
 * the callback. Nothing here orders the calls, so any required sequence is up to the caller.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IOrderConfirmModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class OrderConfirmModelImpl implements IOrderConfirmModel {

    /**
     * This detail lookup uses POST rather than GET, so the parameters travel in the request body,
     * not the query string.
     */
    @Override
    public void selectNormalOrderDetail(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/orderApi/jumpOrderPay")
                .params(params)
                .execute(callback);
    }

    /**
     * Snatch orders use their own endpoint family, so this reaches a different server handler from
     * selectNormalOrderDetail even with the same map.
     */
    @Override
    public void selectSnatchOrderDetail(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/snatchHall/jumpPaySnatchHall")
                .params(params)
                .execute(callback);
    }

    @Override
    public void updateOrderAddress(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/orderApi/updateOrderReceiving")
                .params(params)
                .execute(callback);
    }

    @Override
    public void payNormalOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/orderApi/orderPayment")
                .params(params)
                .execute(callback);
    }

    /**
     * Sends the same request as OrderModelImpl.cancelOrder, so both screens cancel through one
     * server endpoint.
     */
    @Override
    public void cancelOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/orderApi/cancelOrder")
                .params(params)
                .execute(callback);
    }

    @Override
    public void orderSetCoupon(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/orderApi/updateOrderCoupon")
                .params(params)
                .execute(callback);
    }

    @Override
    public void deleteSnatchOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/snatchHall/closeSnatchHall")
                .params(params)
                .execute(callback);
    }

    @Override
    public void paySnatchOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/snatchHall/paySnatchHall")
                .params(params)
                .execute(callback);
    }

    @Override
    public void paypassVerification(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/integralProduct/passwordVerification")
                .params(params)
                .execute(callback);
    }

}
