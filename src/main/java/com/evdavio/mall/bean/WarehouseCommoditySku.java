/*
 * Serializable SKU entry with product text fields, an id and a boolean checked flag. Every String
 * field stays null until set, while checked is a primitive that starts false.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class WarehouseCommoditySku implements Serializable {
    private String details;
    private String price;
    private String productImage;
    private String productName;
    /**
     * skuNum is text; parse it before any numeric comparison.
     */
    private String skuNum;
    private String subheading;
    /**
     * Primitive flag, false by default and changed only through setChecked; its getter is named
     * isChecked, following the JavaBeans convention for booleans.
     */
    private boolean checked;
    /**
     * The id is a String, so match entries with equals rather than ==.
     */
    private String id;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
