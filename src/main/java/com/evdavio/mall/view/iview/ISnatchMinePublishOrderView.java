/*
 * Single callback that hands the implementing screen a loaded list of SnatchMinePublishOrder
 * items.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.SnatchMinePublishOrder;

import java.util.List;

public interface ISnatchMinePublishOrderView extends IBaseView {
    void onGetSnatchMineOrderSuccess(List<SnatchMinePublishOrder> orderList);
}
