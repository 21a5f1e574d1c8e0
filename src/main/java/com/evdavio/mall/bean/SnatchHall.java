/*
 * Holds one listing as twelve String fields: the listing id, product and sku ids, product name
 * proName, detail, image, price, count, service charge, province, and the user's id and name.
 * Nothing is parsed or validated, so prices and counts stay text and any field may be null.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class SnatchHall implements Serializable {
    private String detail;
    private String id;
    private String num;
    private String proName;
    /**
     * productId and productSkuId are separate values; setting one never updates the other.
     */
    private String productId;
    private String productSkuId;
    private String province;
    /**
     * serviceCharge is stored apart from skuPrice; no total combining them, such as "100" plus "5"
     * giving 105, is computed in this class.
     */
    private String serviceCharge;
    private String skuImg;
    private String skuPrice;
    /**
     * userId and userName are set independently and are not checked against each other.
     */
    private String userId;
    private String userName;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
