/*
 * Serializable exchange order record holding id, total number, total price, buyer name and order
 * status strings, plus one nested ExchangeRecordCommodity for the order detail.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class ExchangeRecord implements Serializable {

    private String id;

    /**
     * The field and its accessors are spelled toatlNum, and the accessor names match that
     * spelling.
     */
    private String toatlNum;

    private String totalPrice;

    private String buyName;

    private String orderStatus;

    /**
     * A single nested object rather than a list, so each record carries exactly one detail entry
     * or null.
     */
    private ExchangeRecordCommodity orderDetail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getBuyName() {
        return buyName;
    }

    public void setBuyName(String buyName) {
        this.buyName = buyName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public ExchangeRecordCommodity getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(ExchangeRecordCommodity orderDetail) {
        this.orderDetail = orderDetail;
    }

}
