/*
 * Serializable product entry with image, name, price, subheading and productId, all unvalidated
 * Strings that stay null until set. Its fields match WarehouseCommodity's apart from the image and
 * name field names, so copying between the two must map those by hand.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class WarehouseCanChooseCommodity implements Serializable {
    private String image;
    private String name;
    private String price;
    private String subheading;
    private String productId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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
