/*
 * Describes one item in a snatch order: its name, image, price, quantity, total and up to four
 * attribute values, plus a status code and a description. Every field is a String stored as given,
 * with no parsing or validation. Quantities and prices therefore stay text, and any arithmetic on
 * them happens outside this class.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

/**
 * 抢购订单商品实体类
 */
public class SnatchMineOrderCommodity implements Serializable {

    private String skuName;//商品名称
    private String skuImg;//商品图片
    /**
     * Original unit price as text. It is never multiplied by skuNum here, so totalPrice is trusted
     * as supplied and may not equal price times quantity.
     */
    private String skuOriginalPrice;//商品原价
    private String skuNum;//商品数量
    private String totalPrice;//商品总价
    /**
     * The four attribute values are independent strings. Any of them can be null or empty when an
     * item has fewer than four attributes, so display code should skip those rather than print
     * them.
     */
    private String classAVal;//维度一属性
    private String classBVal;//维度二属性
    private String classCVal;//维度三属性
    private String classDVal;//维度四属性
    /**
     * Kept as a string, so callers must compare text such as "3" and not the int 3. A value
     * outside 0 to 6 is stored without complaint.
     */
    private String state;//状态 0 成功抢到 1 抢购失败 2 抢购中 3 抢购成功未付款 4 已付款 5 申请退款 6已退款
    private String subheading;//商品描述

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getSkuOriginalPrice() {
        return skuOriginalPrice;
    }

    public void setSkuOriginalPrice(String skuOriginalPrice) {
        this.skuOriginalPrice = skuOriginalPrice;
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

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }
}
