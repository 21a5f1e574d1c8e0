/*
 * Delivers OrderItem entries; delete, receive and cancel results carry the list position.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.OrderItem;

import java.util.List;

public interface IOrderListView extends IBaseView {
    void onGetOrderListSuccess(List<OrderItem> result);

    /**
     * The int position identifies the affected entry.
     */
    void onDeleteOrderSuccess(int position);

    void onConfirmReceiveSuccess(int position);

    void onCancelOrderSuccess(int position);

}
