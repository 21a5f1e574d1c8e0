/*
 * Presenter contract for the product page: recommendations, specifications, cart, snatch-hall
 * publishing, ordering and sharing setup.
 */
package com.evdavio.mall.presenter;

import com.evdavio.mall.bean.WechatShareInfo;

import java.util.Map;

/**
 * 商品
 */

public interface ICommodityMainPresenter {
    void selectRecommendProduct(Map<String, String> params);

    void selectSpecificationDetail(Map<String, String> params);

    void addShoppingCart(Map<String, String> params);

    void publishSnatchHall(Map<String, String> params);

    /**
     * Unlike the other calls, the order arrives as one JSON string, not as a parameter map.
     */
    void submitOrder(String json);

    void getAccessToken(Map<String, String> params);

    void getShareId(Map<String, String> params, WechatShareInfo shareInfo);
}
