/*
 * Extends BaseData with one RefundOrderDetail in data; getData returns the last value set, or
 * null.
 */
package com.evdavio.mall.bean;

/**
 * 退货订单详情实体类
 */
public class RefundOrderDetailData extends BaseData {

    private RefundOrderDetail data;

    public RefundOrderDetail getData() {
        return data;
    }

    public void setData(RefundOrderDetail data) {
        this.data = data;
    }
}
