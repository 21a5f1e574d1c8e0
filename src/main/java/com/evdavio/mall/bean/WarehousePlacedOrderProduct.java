/*
 * Serializable record of one line item in a warehouse order: the SKU, its prices and quantity,
 * four class values, a state, a coupon amount and a gift integral. Every field is a String with a
 * plain getter and setter and no validation, so amounts and counts arrive and leave as text, and
 * any arithmetic on them needs the caller to parse them first.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class WarehousePlacedOrderProduct implements Serializable {
    private String id;
    /**
     * Links this line item to its order; nothing here checks that the referenced order exists.
     */
    private String orderId;
    private String skuId;
    private String skuName;
    /**
     * Original and unit price are kept side by side as text; the class neither derives one from
     * the other nor compares them.
     */
    private String skuOriginalPrice;
    private String skuUnitPrice;
    private String skuImg;
    /**
     * Quantity held as text, so passing an empty or null value to Integer.parseInt would throw at
     * the caller.
     */
    private String skuNum;
    /**
     * Stored as given rather than computed from unit price times quantity, so it can differ from
     * those fields.
     */
    private String totalPrice;
    /**
     * Four independent values with no link enforced between them; any of them may be null.
     */
    private String classAVal;
    private String classBVal;
    private String classCVal;
    private String classDVal;
    private String state;
    private String couponMoney;
    private String giftIntegral;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuOriginalPrice() {
        return skuOriginalPrice;
    }

    public void setSkuOriginalPrice(String skuOriginalPrice) {
        this.skuOriginalPrice = skuOriginalPrice;
    }

    public String getSkuUnitPrice() {
        return skuUnitPrice;
    }

    public void setSkuUnitPrice(String skuUnitPrice) {
        this.skuUnitPrice = skuUnitPrice;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getClassAVal() {
        return classAVal;
    }

    public void setClassAVal(String classAVal) {
        this.classAVal = classAVal;
    }

    public String getClassBVal() {
        return classBVal;
    }

    public void setClassBVal(String classBVal) {
        this.classBVal = classBVal;
    }

    public String getClassCVal() {
        return classCVal;
    }

    public void setClassCVal(String classCVal) {
        this.classCVal = classCVal;
    }

    public String getClassDVal() {
        return classDVal;
    }

    public void setClassDVal(String classDVal) {
        this.classDVal = classDVal;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getGiftIntegral() {
        return giftIntegral;
    }

    public void setGiftIntegral(String giftIntegral) {
        this.giftIntegral = giftIntegral;
    }
}
