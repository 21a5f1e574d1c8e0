/*
 * Serializable product entry holding price, image, name, subheading and productId as text. It
 * mirrors WarehouseCanChooseCommodity but names its image and name fields productImage and
 * productName.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class WarehouseCommodity implements Serializable {
    /**
     * Price is a String, so sorting or summing needs parsing; plain string order puts "10" before
     * "9".
     */
    private String price;
    private String productImage;
    private String productName;
    private String subheading;
    private String productId;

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

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
