/*
 * Holds one after-sale entry as eight Strings: order id, review status, item name, image, detail,
 * count, freight and order total.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class SnatchMineSaleAfter implements Serializable {
    private String detail;
    /**
     * A status code kept as text; this class maps it to no label or enum.
     */
    private String examineStatus;
    private String freight;
    private String num;
    /**
     * orderId is the only link to an order; no order object is held.
     */
    private String orderId;
    /**
     * orderTotalPrice is stored as given and is not derived from num or freight, so the three can
     * disagree if set separately.
     */
    private String orderTotalPrice;
    private String skuImg;
    private String skuName;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(String examineStatus) {
        this.examineStatus = examineStatus;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
