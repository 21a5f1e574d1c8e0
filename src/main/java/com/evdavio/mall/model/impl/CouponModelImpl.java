/*
 * Covers coupons: listing the available coupons and the user's own coupons with GET, and claiming
 * one with a form POST. Each call is independent and reports through its callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.ICouponModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class CouponModelImpl implements ICouponModel {

    @Override
    public void selectCoupon(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/coupons/selectAllCoupons";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * This is the only write here. Sending it twice issues two POSTs, and whether a duplicate
     * claim is refused is left to the server.
     */
    @Override
    public void receiveCoupon(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/coupons/receiveCoupons";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void selectMyCoupon(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/coupons/selectMyCouponsInfo";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
