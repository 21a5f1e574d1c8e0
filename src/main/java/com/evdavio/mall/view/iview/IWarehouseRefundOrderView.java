/*
 * Callbacks that deliver a list of WarehouseRefundOrder items and give one shared success notice
 * for agreeing or refusing a refund.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.WarehouseRefundOrder;

import java.util.List;

public interface IWarehouseRefundOrderView extends IBaseView {
    void onGetWarehouseRefundOrderSuccess(List<WarehouseRefundOrder> orderList);

    void onAgreeOrRefuseRefundSuccess();
}
