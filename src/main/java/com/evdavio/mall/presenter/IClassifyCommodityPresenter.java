/*
 * Presenter contract for a category product list. It loads products by category id, and it fetches
 * an access token and a share id used to share a listed item, with the item and share info passed
 * alongside the parameters.
 */
package com.evdavio.mall.presenter;

import com.evdavio.mall.bean.ClassifyCommodityItem;
import com.evdavio.mall.bean.WechatShareInfo;

import java.util.Map;

public interface IClassifyCommodityPresenter {

    void selectCommodityByClassifyId(Map<String, String> params);

    void getAccessToken(Map<String, String> params, ClassifyCommodityItem item);

    void getShareId(Map<String, String> params, WechatShareInfo shareInfo);
}
