/*
 * Single callback that hands the implementing screen the list of WarehouseCanChooseCommodity
 * items.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.WarehouseCanChooseCommodity;

import java.util.List;

public interface IWarehouseChooseCommodityView extends IBaseView{
    void onGetWarehouseCommoditySuccess(List<WarehouseCanChooseCommodity> commodityList);
}
