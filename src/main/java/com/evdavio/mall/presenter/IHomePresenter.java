/*
 * Presenter contract for the home screen. It covers page data, the product feed, new-user coupons
 * and claiming them, and it fetches the access token and share id used when sharing a recommended
 * item.
 */
package com.evdavio.mall.presenter;

import com.evdavio.mall.bean.HomeRecommend;
import com.evdavio.mall.bean.InviteNewCoupon;
import com.evdavio.mall.bean.WechatShareInfo;

import java.util.List;
import java.util.Map;

public interface IHomePresenter {
    void selectHomeData(Map<String, String> params);

    void selectHomeCommodity(Map<String, String> params);

    void selectNewCoupon(Map<String, String> params);

    void receiveInviteNewCoupon(Map<String, String> params, List<InviteNewCoupon> coupons);

    void getAccessToken(Map<String, String> params, HomeRecommend bean);

    void getShareId(Map<String, String> params, WechatShareInfo shareInfo);
}
