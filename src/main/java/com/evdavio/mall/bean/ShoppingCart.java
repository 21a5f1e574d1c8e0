/*
 * Holds one cart line: ids for the line, product and sku, plus name, detail, image, price, count
 * and status as Strings, and a checked flag. The flag is a primitive boolean, so it starts false
 * and is included when the object is serialized.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class ShoppingCart implements Serializable {
    private String detail;
    private String id;
    private String name;
    /**
     * num and skuPrice are text; a line total such as "3" times "4.50" gives 13.50 only after
     * converting both, since this class does no math.
     */
    private String num;
    private String productId;
    private String skuId;
    private String skuImg;
    private String skuPrice;
    private String status;
    /**
     * Not set from any String field; only setChecked changes it.
     */
    private boolean checked;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
