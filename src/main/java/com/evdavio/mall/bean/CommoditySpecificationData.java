/*
 * Response wrapper extending BaseData that carries a CommoditySpecificationList as its data
 * payload.
 */
package com.evdavio.mall.bean;

public class CommoditySpecificationData extends BaseData {

    private CommoditySpecificationList data;

    public CommoditySpecificationList getData() {
        return data;
    }

    public void setData(CommoditySpecificationList data) {
        this.data = data;
    }
}
