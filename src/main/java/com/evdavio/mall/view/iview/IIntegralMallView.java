/*
 * A single callback that delivers one IntegralCommodityList.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.IntegralCommodityList;

public interface IIntegralMallView extends IBaseView {
    void onGetIntegralCommoditySuccess(IntegralCommodityList data);
}
