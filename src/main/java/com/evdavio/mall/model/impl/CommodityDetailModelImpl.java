/*
 * Groups the product-page requests: product and spec lookups, recommendations, saving and
 * unsaving, adding to the cart, posting to the snatch hall, and submitting an order. Most methods
 * send the caller's map as GET query or POST form parameters with no extra headers. submitOrder
 * differs: it sends a prebuilt JSON string as the body and adds a token header read from
 * SPreferencesUtil at call time, so the token must already be stored before an order is submitted.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.ICommodityDetailModel;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class CommodityDetailModelImpl implements ICommodityDetailModel {
    @Override
    public void selectCommodity(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetProductHome";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * IntegralCommodityModelImpl.selectSpecificationDetail hits the same endpoint, so spec details
     * for both screens share one server contract.
     */
    @Override
    public void selectSpecificationDetail(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetProductDetailBySpecificationId";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void addCollection(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/insertCollection";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void deleteCollection(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/delCollection";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void addShoppingCart(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/insertShopCar";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * This takes a JSON string instead of a map because upJson posts it as the raw request body.
     * The cast is needed because headers(...) on the raw PostRequest returns a less specific
     * request type, which has no upJson.
     */
    @Override
    public void submitOrder(String jsonParams, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/orderApi/submitOrder";
        PostRequest request = OkGo.post(url);
        ((PostRequest) request.headers("token", SPreferencesUtil.getInstance().getToken()))
                .upJson(jsonParams)
                .execute(callback);
    }

    @Override
    public void publishSnatchHall(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/snatchHall/insertSnatchHall";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void selectRecommendProduct(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetProductRecommend";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
