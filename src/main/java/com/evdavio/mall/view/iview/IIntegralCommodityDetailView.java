/*
 * Callbacks that deliver IntegralCommodityDetail data and the specification detail for the chosen
 * commodity.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.IntegralCommodityDetail;
import com.evdavio.mall.bean.SpecificationDetailData;

public interface IIntegralCommodityDetailView extends IBaseView {
    void onGetIntegralCommodityDetailSuccess(IntegralCommodityDetail data);

    /**
     * Uses the nested SpecificationDetailData.SpecificationDetail type, the same one
     * ICommodityMainView receives.
     */
    void onGetSpecificationDetailSuccess(SpecificationDetailData.SpecificationDetail data);
}
