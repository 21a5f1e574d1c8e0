/*
 * Same callbacks as IClassifyCommodityView, declared separately for the search result screen.
 */
package com.evdavio.mall.view.iview;

import android.graphics.Bitmap;

import com.evdavio.mall.bean.ClassifyCommodityItem;
import com.evdavio.mall.bean.WechatShareInfo;

import java.util.List;

public interface ISearchResultView extends IBaseView {
    /**
     * Receives the ClassifyCommodityItem list.
     */
    void onGetClassifyCommoditySuccess(List<ClassifyCommodityItem> data);

    /**
     * Receives WechatShareInfo.
     */
    void onGetShareInfoSuccess(WechatShareInfo data);

    /**
     * Pairs the Bitmap with its ClassifyCommodityItem.
     */
    void onGetMiniProgressQrcodeSuccess(Bitmap bitmap, ClassifyCommodityItem commodityItem);
}
