/*
 * Presenter contract for search results. It loads products by keyword, and it fetches an access
 * token and a share id for sharing a result item.
 */
package com.evdavio.mall.presenter;

import com.evdavio.mall.bean.ClassifyCommodityItem;
import com.evdavio.mall.bean.WechatShareInfo;

import java.util.Map;

public interface ISearchResultPresenter {
    void selectCommodityByKeyword(Map<String, String> params);

    void getAccessToken(Map<String, String> params, ClassifyCommodityItem item);

    void getShareId(Map<String, String> params, WechatShareInfo shareInfo);
}
