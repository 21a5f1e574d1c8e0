/*
 * Extends BaseData with one IntegralOrderDetail in data; getData returns the last value given to
 * setData, or null before then.
 */
package com.evdavio.mall.bean;

/**
 * 积分订单详情
 */
public class IntegralOrderDetailData extends BaseData {

    private IntegralOrderDetail data;

    public IntegralOrderDetail getData() {
        return data;
    }

    public void setData(IntegralOrderDetail data) {
        this.data = data;
    }
}
