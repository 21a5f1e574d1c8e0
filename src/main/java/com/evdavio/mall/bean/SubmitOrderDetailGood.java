/*
 * Serializable row for one item in SubmitOrderDetail's list, with detail, image, num, proName and
 * skuUnitPrice all held as unvalidated Strings.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class SubmitOrderDetailGood implements Serializable {
    private String detail;
    private String image;
    /**
     * num and skuUnitPrice are both text, so any line total needs both parsed first.
     */
    private String num;
    private String proName;
    private String skuUnitPrice;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getSkuUnitPrice() {
        return skuUnitPrice;
    }

    public void setSkuUnitPrice(String skuUnitPrice) {
        this.skuUnitPrice = skuUnitPrice;
    }
}
