/*
 * Describes one item in an exchange record as four strings: detail text, an image, a name and a
 * quantity.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class ExchangeRecordCommodity implements Serializable {
    private String detail;
    private String skuImg;
    private String skuName;
    /**
     * skuNum is text; a caller totalling quantities must parse each value and handle null, so "2"
     * and "3" give 5 only after parsing.
     */
    private String skuNum;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }
}
