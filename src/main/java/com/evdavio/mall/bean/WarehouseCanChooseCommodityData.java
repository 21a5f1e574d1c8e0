/*
 * Carries a WarehouseCanChooseCommodityList as its data payload, so entries are reached through
 * getData().getList().
 */
package com.evdavio.mall.bean;

public class WarehouseCanChooseCommodityData extends BaseData {
    private WarehouseCanChooseCommodityList data;

    public WarehouseCanChooseCommodityList getData() {
        return data;
    }

    public void setData(WarehouseCanChooseCommodityList data) {
        this.data = data;
    }
}
