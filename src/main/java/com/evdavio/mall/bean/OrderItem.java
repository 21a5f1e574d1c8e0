/*
 * Summarises one order in a list: id, status, type, freight, total price, the item count toatlNum
 * and the OrderGood lines.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class OrderItem implements Serializable {
    private String freight;
    private String id;
    /**
     * getOrderDetailList returns this list itself, not a copy; null until set.
     */
    private List<OrderGood> orderDetailList;
    private String orderStatus;
    /**
     * Holds the count as text; it is not derived from orderDetailList, so the two can disagree if
     * they are set separately.
     */
    private String toatlNum;
    /**
     * totalPrice is stored as given, not summed from the lines plus freight.
     */
    private String totalPrice;
    private String type;

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<OrderGood> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderGood> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getToatlNum() {
        return toatlNum;
    }

    public void setToatlNum(String toatlNum) {
        this.toatlNum = toatlNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
