/*
 * Drives the points-exchange store: browsing points products and their details, reading the points
 * log and exchange records, verifying the pay password and confirming an exchange. Lookups are
 * GETs with query strings, while the password check and the exchange are form POSTs. No state
 * links those two POSTs, so a caller wanting verification first must wait for
 * paypassVerification's callback before calling confirmExchange.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IIntegralCommodityModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class IntegralCommodityModelImpl implements IIntegralCommodityModel {

    @Override
    public void selectIntegralCommodity(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/integralProduct/jumpIntegralHome";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void selectIntegralRecord(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/integralProduct/doGetIntegralDetail";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void selectIntegralCommodityDetail(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/integralProduct/doGetIntegralProductDetail";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * This reuses the ordinary product spec endpoint from CommodityDetailModelImpl rather than a
     * points-specific one.
     */
    @Override
    public void selectSpecificationDetail(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetProductDetailBySpecificationId";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * Whatever the caller puts in params is sent as form fields as given, and nothing here
     * transforms the values.
     */
    @Override
    public void paypassVerification(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/integralProduct/passwordVerification";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * Each call posts a separate exchange, and repeat calls are not suppressed here.
     */
    @Override
    public void confirmExchange(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/integralProduct/exchangeIntegralProduct";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void selectExchangeRecord(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/integralProduct/doGetIntegralOrderList";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * The path uses IntegralOrderApi, a different controller from the integralProduct paths used
     * by the other methods here.
     */
    @Override
    public void selectIntegralOrderDetail(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/IntegralOrderApi/doGetIntegralOrderDetail";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
