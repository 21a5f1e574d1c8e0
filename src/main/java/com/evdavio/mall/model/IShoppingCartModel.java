/*
 * Declares four shopping cart operations; three take a map of string parameters, and all return
 * nothing and report through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IShoppingCartModel {

    void selectShoppingCart(Map<String, String> requestParams, AbsCallback callback);

    void batchDeleteShoppingcart(Map<String, String> requestParams, AbsCallback callback);

    void updateShoppingCartNum(Map<String, String> requestParams, AbsCallback callback);

    /**
     * This method takes its parameters as one string, with the same signature as
     * ICommodityDetailModel.submitOrder.
     */
    void submitOrder(String requestParams, AbsCallback callback);
}
