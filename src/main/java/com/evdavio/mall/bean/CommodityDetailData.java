/*
 * Response wrapper extending BaseData that carries one CommodityDetail as its data payload.
 */
package com.evdavio.mall.bean;

public class CommodityDetailData extends BaseData {

    private CommodityDetail data;

    public CommodityDetail getData() {
        return data;
    }

    public void setData(CommodityDetail data) {
        this.data = data;
    }
}
