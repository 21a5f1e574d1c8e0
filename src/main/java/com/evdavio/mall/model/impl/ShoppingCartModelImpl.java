/*
 * Manages the shopping cart. It lists the cart by GET, deletes items and changes quantities by
 * POSTing form maps, and submits an order. The order call differs from the rest: it takes a
 * prepared JSON string instead of a map, and it adds the stored login token as a header itself.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IShoppingCartModel;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class ShoppingCartModelImpl implements IShoppingCartModel {

    @Override
    public void selectShoppingCart(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/apiHome/doGetShopCarList")
                .params(params)
                .execute(callback);
    }

    @Override
    public void batchDeleteShoppingcart(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/apiHome/delShopCarByIds")
                .params(params)
                .execute(callback);
    }

    @Override
    public void updateShoppingCartNum(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/apiHome/updateShopCarNum")
                .params(params)
                .execute(callback);
    }

    @Override
    public void submitOrder(String orderlist, AbsCallback callback) {
        // The token header is read from SPreferencesUtil at call time, so the token stored before
        // this call is the one sent; the JSON string becomes the body as given.
        OkGo.post("https://www.mall-api.example/api/orderApi/submitOrder")
                .headers("token", SPreferencesUtil.getInstance().getToken())
                .upJson(orderlist)
                .execute(callback);
    }

}
