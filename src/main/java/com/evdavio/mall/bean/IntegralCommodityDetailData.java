/*
 * Response wrapper extending BaseData that carries one IntegralCommodityDetail as its data
 * payload.
 */
package com.evdavio.mall.bean;

public class IntegralCommodityDetailData extends BaseData {

    private IntegralCommodityDetail data;

    public IntegralCommodityDetail getData() {
        return data;
    }

    public void setData(IntegralCommodityDetail data) {
        this.data = data;
    }
}
