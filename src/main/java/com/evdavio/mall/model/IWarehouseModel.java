/*
 * Declares seven warehouse operations over commodities, SKUs and specifications; each takes a map
 * of string request parameters, returns nothing, and passes its outcome to the caller through the
 * supplied OkGo AbsCallback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IWarehouseModel {

    void selectWarehouseCommodity(Map<String, String> requestParams, AbsCallback callback);

    void selectCommoditySku(Map<String, String> requestParams, AbsCallback callback);

    void deleteCommoditySku(Map<String, String> requestParams, AbsCallback callback);

    void selectCommoditySpecification(Map<String, String> requestParams, AbsCallback callback);

    void updateCommoditySkuNum(Map<String, String> requestParams, AbsCallback callback);

    void addWarehouseCommodity(Map<String, String> requestParams, AbsCallback callback);

    void selectWarehouseChooseCommodity(Map<String, String> requestParams, AbsCallback callback);
}
