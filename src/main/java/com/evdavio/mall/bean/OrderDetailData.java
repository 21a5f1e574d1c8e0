/*
 * Adds one OrderDetail in data to whatever fields BaseData carries.
 */
package com.evdavio.mall.bean;

public class OrderDetailData extends BaseData {
    private OrderDetail data;

    public OrderDetail getData() {
        return data;
    }

    public void setData(OrderDetail data) {
        this.data = data;
    }
}
