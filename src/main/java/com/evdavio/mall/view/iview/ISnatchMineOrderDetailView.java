/*
 * Callbacks a screen implements to receive a loaded OrderDetail and to hear that a cancel or send
 * action succeeded.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.OrderDetail;

public interface ISnatchMineOrderDetailView extends IBaseView {
    void onGetOrderDetailSuccess(OrderDetail orderDetail);

    void onCancelSnatchMineOrderSuccess();

    void onSendSnatchOrderGoodSuccess();
}
