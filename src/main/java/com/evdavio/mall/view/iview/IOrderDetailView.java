/*
 * Delivers an OrderDetail and LogisticsInfo; delete, receive and cancel results carry no
 * arguments.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.LogisticsInfo;
import com.evdavio.mall.bean.OrderDetail;

public interface IOrderDetailView extends IBaseView {
    /**
     * Receives an OrderDetail.
     */
    void onGetOrderDetailSuccess(OrderDetail orderDetail);

    /**
     * LogisticsInfo arrives separately from the detail.
     */
    void onGetLogisticsSuccess(LogisticsInfo logisticsInfo);

    void onDeleteOrderSuccess();

    void onConfirmReceiveSuccess();

    void onCancelOrderSuccess();
}
