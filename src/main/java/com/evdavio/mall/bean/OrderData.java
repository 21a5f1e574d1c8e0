/*
 * Adds an OrderList in data to whatever fields BaseData carries.
 */
package com.evdavio.mall.bean;

public class OrderData extends BaseData {
    private OrderList data;

    public OrderList getData() {
        return data;
    }

    public void setData(OrderList data) {
        this.data = data;
    }
}
