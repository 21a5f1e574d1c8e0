/*
 * Declares the operations behind a commodity detail view; all but one take a map of string request
 * parameters, none returns a value, and each passes its outcome to the caller through the OkGo
 * callback it receives.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface ICommodityDetailModel {

    void addCollection(Map<String, String> requestParams, AbsCallback callback);

    void deleteCollection(Map<String, String> requestParams, AbsCallback callback);

    void selectCommodity(Map<String, String> requestParams, AbsCallback callback);

    void selectRecommendProduct(Map<String, String> requestParams, AbsCallback callback);

    void selectSpecificationDetail(Map<String, String> requestParams, AbsCallback callback);

    void addShoppingCart(Map<String, String> requestParams, AbsCallback callback);

    void publishSnatchHall(Map<String, String> requestParams, AbsCallback callback);

    /**
     * This is the only method here that takes its parameters as one string rather than a map;
     * IShoppingCartModel declares the same signature.
     */
    void submitOrder(String requestParams, AbsCallback callback);
}
