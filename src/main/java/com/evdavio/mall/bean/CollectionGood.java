/*
 * Holds one product entry as string fields plus a boolean checked flag, with plain accessors.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class CollectionGood implements Serializable {
    /**
     * price is kept as text; arithmetic on it requires parsing and a null check.
     */
    private String price;
    private String proImg;
    private String proName;
    private String title;
    /**
     * checked is a primitive boolean, so a new instance starts false and it can never be null,
     * unlike the string fields.
     */
    private boolean checked;
    /**
     * productId is the only identifier this class stores; there is no separate id field.
     */
    private String productId;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProImg() {
        return proImg;
    }

    public void setProImg(String proImg) {
        this.proImg = proImg;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
