/*
 * Callbacks that deliver classified commodity items, WechatShareInfo and a QR code Bitmap, plus
 * the IBaseView hooks.
 */
package com.evdavio.mall.view.iview;

import android.graphics.Bitmap;

import com.evdavio.mall.bean.ClassifyCommodityItem;
import com.evdavio.mall.bean.WechatShareInfo;

import java.util.List;

public interface IClassifyCommodityView extends IBaseView {
    void onGetClassifyCommoditySuccess(List<ClassifyCommodityItem> data);

    void onGetShareInfoSuccess(WechatShareInfo data);

    /**
     * Passes the Bitmap together with a ClassifyCommodityItem, so one call carries both the image
     * and its item.
     */
    void onGetMiniProgressQrcodeSuccess(Bitmap bitmap, ClassifyCommodityItem commodityItem);
}
