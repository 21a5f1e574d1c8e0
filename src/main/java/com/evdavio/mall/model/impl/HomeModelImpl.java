/*
 * Feeds the home screen: the overall home payload, the product list, banners, notices, the
 * new-user coupon prompt, and claiming an invitation coupon. Five methods are GET lookups with the
 * caller's map as the query string, and only receiveInviteNewCoupon is a form POST. The calls
 * share no state, so they can be issued in any order and each result arrives at its own callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IHomeModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class HomeModelImpl implements IHomeModel {

    @Override
    public void selectHomeData(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/home";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * This uses the same endpoint as ClassifyCommodityModelImpl.selectCommodityByClassifyId, and
     * only the params the caller passes tell the two uses apart.
     */
    @Override
    public void selectHomeCommodity(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetProduct";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void selectTopBanner(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetBanner";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void selectNotice(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetNotic";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void selectNewCoupon(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/selectUserCouponShow";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * As a POST, this is the only call here that writes, and repeated calls each send a new
     * request.
     */
    @Override
    public void receiveInviteNewCoupon(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/receiveInvitationCoupon";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }
}
