/*
 * Carries six string fields for one product entry. Both prices stay as text, so nothing here
 * parses, compares or formats them.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

/**
 * 猜你喜欢
 */
public class RecommendProduct implements Serializable {

    /**
     * A single string, not a list; any splitting into several images happens outside this class.
     */
    private String images;
    /**
     * Kept separate from retailPrice. The class never checks which of the two is lower, or that
     * either one is numeric.
     */
    private String memberPrice;
    private String proName;
    private String subheading;
    private String retailPrice;//零售价格
    /**
     * Held as a string, so an id such as 42 is compared and passed as the text "42".
     */
    private String productId;//商品id

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
