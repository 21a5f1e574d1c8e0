package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

/**
 * Home page data calls. Each is a separate request whose result arrives through its callback.
 */
public interface IHomeModel {

    /**
     * 获取首页通知
     *
     * @param requestParams
     * @param callback
     */
    void selectNotice(Map<String, String> requestParams, AbsCallback callback);

    /**
     * 获取优惠券
     *
     * @param requestParams
     * @param callback
     */
    void selectNewCoupon(Map<String, String> requestParams, AbsCallback callback);

    /**
     * 获取首页商品
     *
     * @param requestParams
     * @param callback
     */
    void selectHomeCommodity(Map<String, String> requestParams, AbsCallback callback);

    /**
     * 获取头部数据
     *
     * @param requestParams
     * @param callback
     */
    void selectHomeData(Map<String, String> requestParams, AbsCallback callback);

    /**
     * 获取首页Banner列表
     *
     * @param requestParams
     * @param callback
     */
    void selectTopBanner(Map<String, String> requestParams, AbsCallback callback);

    /**
     * 领取新人优惠券
     *
     * @param requestParams
     * @param callback
     */
    void receiveInviteNewCoupon(Map<String, String> requestParams, AbsCallback callback);
}
