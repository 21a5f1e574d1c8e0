/*
 * Covers the order list and after-sale flows. Orders, details and logistics are read by GET, with
 * the map as query parameters. State changes (delete, cancel, confirm receipt, cancel or delete an
 * after-sale, submit a return tracking number) POST the map as form fields. Each method is a
 * single asynchronous request with no local state, so calls can overlap and finish in any order,
 * and each reply reaches only the callback it was given.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IOrderModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class OrderModelImpl implements IOrderModel {

    @Override
    public void selectOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/orderApi/doGetMyOrder")
                .params(params)
                .execute(callback);
    }

    @Override
    public void deleteOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/orderApi/deleteOrder")
                .params(params)
                .execute(callback);
    }

    /**
     * Hits the same endpoint as OrderConfirmModelImpl.cancelOrder, so a change to cancellation
     * parameters affects both callers.
     */
    @Override
    public void cancelOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/orderApi/cancelOrder")
                .params(params)
                .execute(callback);
    }

    @Override
    public void confirmReceive(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/orderApi/confirmReceiptOrder")
                .params(params)
                .execute(callback);
    }

    /**
     * The after-sale list is a GET, so every map entry appears in the URL query string.
     */
    @Override
    public void selectAfterSaleOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/orderApi/doGetAfterSaleOrder")
                .params(params)
                .execute(callback);
    }

    @Override
    public void cancelAfterSaleApply(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/orderApi/cancelAfterSaleOrder")
                .params(params)
                .execute(callback);
    }

    @Override
    public void deleteAfterSaleOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/orderApi/deleteAfterSaleNumber")
                .params(params)
                .execute(callback);
    }

    @Override
    public void selectLogisticsMessage(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/orderApi/doGetOrderLogistics")
                .params(params)
                .execute(callback);
    }

    /**
     * Unlike the other logistics query, this one is served under the snatch-hall path, although
     * its name refers to after-sale logistics.
     */
    @Override
    public void selectSaleAfterLogisticsMessage(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/snatchHall/doGetAfterSaleOrderLogistics")
                .params(params)
                .execute(callback);
    }

    @Override
    public void selectOrderDetail(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/orderApi/doGetOrderDetail")
                .params(params)
                .execute(callback);
    }

    /**
     * Shares its endpoint with SnatchHallModelImpl.selectRefundOrderDetail, so both read refund
     * details from the same server handler.
     */
    @Override
    public void selectRefundOrderDetail(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/orderApi/doGetAfterSaleDetailTwo")
                .params(params)
                .execute(callback);
    }

    /**
     * 提交物流单号
     * */
    @Override
    public void submitLogistics(Map<String, String> params, AbsCallback callback) {
        // This is a POST, unlike the after-sale reads above, so the map goes in the form body
        // rather than the URL.
        OkGo.post("https://www.mall-api.example/api/orderApi/fillAfterSaleNumber")
                .params(params)
                .execute(callback);
    }

}
