/*
 * Carries a WarehouseCommoditySkuList as its data payload, on top of the fields BaseData
 * contributes.
 */
package com.evdavio.mall.bean;

public class WarehouseCommoditySkuData extends BaseData {
    private WarehouseCommoditySkuList data;

    public WarehouseCommoditySkuList getData() {
        return data;
    }

    public void setData(WarehouseCommoditySkuList data) {
        this.data = data;
    }
}
