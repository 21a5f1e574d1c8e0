/*
 * Names one SKU and a quantity for it; skuNum is text, so a caller needing a count must parse it,
 * for example "3" to 3.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class BuyData implements Serializable {
    private String skuId;
    private String skuNum;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }
}
