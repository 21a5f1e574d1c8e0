/*
 * Single callback that hands the implementing screen a loaded list of WarehouseCommodity items.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.WarehouseCommodity;

import java.util.List;

public interface IWarehouseView extends IBaseView {
    void onGetWarehouseCommoditySuccess(List<WarehouseCommodity> commodityList);
}
