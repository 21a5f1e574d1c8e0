/*
 * Callbacks that deliver a loaded list of SnatchMinePublishOrder items and report a successful
 * cancellation.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.SnatchMinePublishOrder;

import java.util.List;

public interface ISnatchMineOrderView extends IBaseView {
    void onGetSnatchMineOrderSuccess(List<SnatchMinePublishOrder> orderList);

    void onCancelSnatchMineOrderSuccess();
}
