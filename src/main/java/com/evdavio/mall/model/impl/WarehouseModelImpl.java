/*
 * Wraps the warehouse calls in OkGo requests. GET lists stored items, candidate products,
 * specifications and a stored SKU's editable data. POST adds a SKU, deletes one and changes its
 * quantity. Each call is independent: the parameter map passes through unchanged, and the reply
 * reaches the given callback asynchronously.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IWarehouseModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class WarehouseModelImpl implements IWarehouseModel {
    @Override
    public void selectWarehouseCommodity(Map<String, String> params, AbsCallback callback) {
        GetRequest getRequest = OkGo.get("https://www.mall-api.example/api/snatchHall/doGetMyMinStorage");
        getRequest.params(params).execute(callback);
    }

    @Override
    public void selectWarehouseChooseCommodity(Map<String, String> params, AbsCallback callback) {
        GetRequest getRequest = OkGo.get("https://www.mall-api.example/api/snatchHall/doGetMinStorageProductByMyOrder");
        getRequest.params(params).execute(callback);
    }

    @Override
    public void selectCommoditySpecification(Map<String, String> params, AbsCallback callback) {
        GetRequest getRequest = OkGo.get("https://www.mall-api.example/api/snatchHall/doGetMinStorageProductSpecifications");
        getRequest.params(params).execute(callback);
    }

    @Override
    public void addWarehouseCommodity(Map<String, String> params, AbsCallback callback) {
        // Adding a SKU is a POST, so its fields go as form data, not as a query string.
        PostRequest postRequest = OkGo.post("https://www.mall-api.example/api/snatchHall/insertMinStorageSku");
        postRequest.params(params).execute(callback);
    }

    @Override
    public void selectCommoditySku(Map<String, String> params, AbsCallback callback) {
        GetRequest getRequest = OkGo.get("https://www.mall-api.example/api/snatchHall/doGetMinStorageUpdate");
        getRequest.params(params).execute(callback);
    }

    @Override
    public void deleteCommoditySku(Map<String, String> params, AbsCallback callback) {
        // Which SKU is deleted depends only on the id the caller puts in the map; this method does
        // not check it.
        PostRequest postRequest = OkGo.post("https://www.mall-api.example/api/snatchHall/deleteMinStorageById");
        postRequest.params(params).execute(callback);
    }

    @Override
    public void updateCommoditySkuNum(Map<String, String> params, AbsCallback callback) {
        // The new quantity and its target id both come from the caller's map.
        PostRequest postRequest = OkGo.post("https://www.mall-api.example/api/snatchHall/updateMinStorageNumById");
        postRequest.params(params).execute(callback);
    }
}
