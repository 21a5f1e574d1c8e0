/*
 * Response wrapper extending BaseData that carries one CommodityMaterialDetail as its data
 * payload.
 */
package com.evdavio.mall.bean;

public class CommodityMaterialData extends BaseData {

    private CommodityMaterialDetail data;

    public CommodityMaterialDetail getData() {
        return data;
    }

    public void setData(CommodityMaterialDetail data) {
        this.data = data;
    }
}
