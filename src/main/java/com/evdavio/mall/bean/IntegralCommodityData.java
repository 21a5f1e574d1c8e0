/*
 * Response wrapper extending BaseData that carries an IntegralCommodityList as its data payload.
 */
package com.evdavio.mall.bean;

public class IntegralCommodityData extends BaseData {

    private IntegralCommodityList data;

    public IntegralCommodityList getData() {
        return data;
    }

    public void setData(IntegralCommodityList data) {
        this.data = data;
    }
}
