/*
 * Links an order id and examine status, both Strings, to one OrderGood; serializing it also
 * serializes goods, which is Serializable as well.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class OrderAfterSaleItem implements Serializable {
    private String examineStatus;
    private OrderGood goods;
    private String orderId;

    public String getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(String examineStatus) {
        this.examineStatus = examineStatus;
    }

    /**
     * Returns the stored OrderGood itself, so edits to it change this item.
     */
    public OrderGood getGoods() {
        return goods;
    }

    public void setGoods(OrderGood goods) {
        this.goods = goods;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
