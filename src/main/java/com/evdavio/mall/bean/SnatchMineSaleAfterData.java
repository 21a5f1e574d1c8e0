/*
 * Extends BaseData with one SnatchMineSaleAfterList in data, read by getData and replaced by
 * setData.
 */
package com.evdavio.mall.bean;

public class SnatchMineSaleAfterData extends BaseData{

    private SnatchMineSaleAfterList data;

    public SnatchMineSaleAfterList getData() {
        return data;
    }

    public void setData(SnatchMineSaleAfterList data) {
        this.data = data;
    }
}
