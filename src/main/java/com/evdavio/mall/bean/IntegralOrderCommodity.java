/*
 * Describes one line of an order as six strings: item text, image, name, quantity, unit price and
 * total price.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class IntegralOrderCommodity implements Serializable {
    private String detail;
    private String skuImg;
    private String skuName;
    private String skuNum;
    private String skuUnitPrice;
    /**
     * totalPrice is stored as given and never computed from skuNum and skuUnitPrice here, so a
     * caller that wants the product of "2" and "150" must parse both and compute 300 itself.
     */
    private String totalPrice;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public String getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }

    public String getSkuUnitPrice() {
        return skuUnitPrice;
    }

    public void setSkuUnitPrice(String skuUnitPrice) {
        this.skuUnitPrice = skuUnitPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
