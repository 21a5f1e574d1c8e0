/*
 * Extends BaseData with one OrderAfterSaleList in data; getData returns the last value set, or
 * null.
 */
package com.evdavio.mall.bean;

/**
 * 取消退货实体类
 */
public class OrderAfterSaleData extends BaseData{
    private OrderAfterSaleList data;

    public OrderAfterSaleList getData() {
        return data;
    }

    public void setData(OrderAfterSaleList data) {
        this.data = data;
    }
}
