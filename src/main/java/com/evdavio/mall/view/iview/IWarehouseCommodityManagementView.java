/*
 * Callbacks that deliver warehouse SKUs, confirm a quantity update with the list position and new
 * number, and confirm a deletion.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.WarehouseCommoditySku;

import java.util.List;

public interface IWarehouseCommodityManagementView extends IBaseView{
    void onGetWarehouseCommoditySkuSuccess(List<WarehouseCommoditySku> skus);

    void onUpdateCommoditySkuNumSuccess(int position, String num);

    void onDeleteWarehouseCommoditySkuSuccess();
}
