/*
 * Delivers an IntegralOrderDetail, and LogisticsInfo through a separate callback.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.IntegralOrderDetail;
import com.evdavio.mall.bean.LogisticsInfo;

public interface IIntegralOrderDetailView extends IBaseView {
    void onGetIntegralOrderDetailSuccess(IntegralOrderDetail orderDetail);

    /**
     * LogisticsInfo arrives separately from the order detail.
     */
    void onGetLogisticsSuccess(LogisticsInfo logisticsInfo);
}
