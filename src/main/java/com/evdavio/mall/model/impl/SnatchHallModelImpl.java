/*
 * Wraps the snatch hall calls for both sides of a trade. These cover browsing and grabbing
 * listings, managing a warehouse's placed and returned orders, and handling after-sale requests
 * through review, receipt and shipping. Reads are GETs with the map as query parameters, and every
 * state change is a POST with the map as form fields. All requests are asynchronous and keep no
 * local state, so the caller tracks which step an order is in.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.ISnatchHallModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class SnatchHallModelImpl implements ISnatchHallModel {

    @Override
    public void selectSnatchHall(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/snatchHall/selectAllSnatchHall")
                .params(params)
                .execute(callback);
    }

    /**
     * Grabbing is a POST; whether the grab succeeds is known only from the reply delivered to the
     * callback.
     */
    @Override
    public void snatchOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/snatchHall/grabSheetOrder")
                .params(params)
                .execute(callback);
    }

    @Override
    public void downWarehouseProduct(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/snatchHall/goodsLowerShelf")
                .params(params)
                .execute(callback);
    }

    @Override
    public void selectWarehousePlacedOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/snatchHall/selectPlaceOrder")
                .params(params)
                .execute(callback);
    }

    @Override
    public void cancelSnatchMineOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/snatchHall/sellerCloseOrder")
                .params(params)
                .execute(callback);
    }

    @Override
    public void selectWarehouseRefundOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/snatchHall/selectReturnOrder")
                .params(params)
                .execute(callback);
    }

    /**
     * One endpoint serves both approval and refusal, so the decision has to travel inside the map;
     * this method does not tell the two apart.
     */
    @Override
    public void agreeOrRefuseRefund(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/snatchHall/returnOrderExamine")
                .params(params)
                .execute(callback);
    }

    @Override
    public void selectSnatchMineSaleAfterOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/snatchHall/doGetSnatchHallAfterSaleOrderList")
                .params(params)
                .execute(callback);
    }

    /**
     * Targets the after-sale review endpoint rather than a refusal-specific one, so the map's
     * contents decide what the server records.
     */
    @Override
    public void refuseSnatchSaleAfterOrder(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/snatchHall/snatchHallAfterExamine")
                .params(params)
                .execute(callback);
    }

    @Override
    public void snatchMineSaleAfterConfirmReceive(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/snatchHall/snatchHallAfterReceivingGoods")
                .params(params)
                .execute(callback);
    }

    @Override
    public void sendSnatchOrderGood(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/snatchHall/confirmationOfDelivery2")
                .params(params)
                .execute(callback);
    }

    /**
     * Reads from the order module's refund detail endpoint, the same one
     * OrderModelImpl.selectRefundOrderDetail uses.
     */
    @Override
    public void selectRefundOrderDetail(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/orderApi/doGetAfterSaleDetailTwo")
                .params(params)
                .execute(callback);
    }

}
