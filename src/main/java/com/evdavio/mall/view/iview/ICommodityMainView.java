/*
 * Callbacks that deliver a commodity's specification detail, share info, QR code, recommendations
 * and the results of an order submit and a hall publish.
 */
package com.evdavio.mall.view.iview;

import android.graphics.Bitmap;

import com.evdavio.mall.bean.RecommendProduct;
import com.evdavio.mall.bean.SpecificationDetailData;
import com.evdavio.mall.bean.WechatShareInfo;

import java.util.List;

public interface ICommodityMainView extends IBaseView {
    void onGetSpecificationDetailSuccess(SpecificationDetailData.SpecificationDetail data);

    void onGetShareInfoSuccess(WechatShareInfo data);

    /**
     * Receives only the Bitmap, unlike the classify, search and home variants, which also pass the
     * item.
     */
    void onGetMiniProgressQrcodeSuccess(Bitmap bitmap);

    void onGetRecommendProductSuccess(List<RecommendProduct> list);

    /**
     * The new order is identified by a String id here, whereas ISnatchHallView uses an int.
     */
    void onSubmitOrderSuccess(String orderId);

    /**
     * Receives the id String of the published entry.
     */
    void onPublishSnatchHallSuccess(String id);
}
