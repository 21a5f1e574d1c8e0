/*
 * Callbacks for home page data, recommended commodities, invite coupons, share info and a per-item
 * QR code, plus the IBaseView hooks.
 */
package com.evdavio.mall.view.iview;

import android.graphics.Bitmap;

import com.evdavio.mall.bean.HomeDataDetail;
import com.evdavio.mall.bean.HomeRecommend;
import com.evdavio.mall.bean.InviteNewCoupon;
import com.evdavio.mall.bean.WechatShareInfo;

import java.util.List;

public interface IHomeView extends IBaseView {
    void onGetHomeDataSuccess(HomeDataDetail data);

    void onGetHomeCommoditySuccess(List<HomeRecommend> data);

    /**
     * Delivers the InviteNewCoupon list that was fetched.
     */
    void onGetInviteNewCouponSuccess(List<InviteNewCoupon> list);

    /**
     * Also receives an InviteNewCoupon list, so the receive result can redraw the coupons without
     * another fetch.
     */
    void onReceiveInviteNewCouponSuccess(List<InviteNewCoupon> list);

    void onGetShareInfoSuccess(WechatShareInfo data);

    /**
     * Pairs the Bitmap with the HomeRecommend item it was produced for.
     */
    void onGetMiniProgressQrcodeSuccess(Bitmap bitmap, HomeRecommend item);
}
