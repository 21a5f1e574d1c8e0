/*
 * Wraps a WarehouseCommodityList as the data payload, alongside the fields BaseData contributes.
 */
package com.evdavio.mall.bean;

public class WarehouseCommodityData extends BaseData {
    private WarehouseCommodityList data;

    public WarehouseCommodityList getData() {
        return data;
    }

    public void setData(WarehouseCommodityList data) {
        this.data = data;
    }
}
