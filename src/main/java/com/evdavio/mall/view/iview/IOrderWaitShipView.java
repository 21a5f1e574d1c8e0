/*
 * A single callback that delivers OrderItem entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.OrderItem;

import java.util.List;

public interface IOrderWaitShipView extends IBaseView {
    void onGetOrderListSuccess(List<OrderItem> result);
}
