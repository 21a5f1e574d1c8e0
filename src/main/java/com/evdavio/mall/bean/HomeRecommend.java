/*
 * Holds one recommended product as five strings with plain accessors.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class HomeRecommend implements Serializable {
    private String id;
    private String image;
    /**
     * memberPrice and retailPrice are independent text values; nothing here checks or computes one
     * from the other, so both come back exactly as they were set.
     */
    private String memberPrice;
    private String proName;
    private String retailPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }
}
