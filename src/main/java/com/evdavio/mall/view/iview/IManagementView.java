/*
 * A single callback that delivers banner entries typed as HomeRecommend.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.HomeRecommend;

import java.util.List;

public interface IManagementView extends IBaseView {
    void onGetBannerSuccess(List<HomeRecommend> banners);
}
