/*
 * Extends BaseData with one SnatchMinePublishOrderDataList in data; getData returns null until
 * setData assigns it.
 */
package com.evdavio.mall.bean;

public class SnatchMinePublishOrderData extends BaseData {
    private SnatchMinePublishOrderDataList data;

    public SnatchMinePublishOrderDataList getData() {
        return data;
    }

    public void setData(SnatchMinePublishOrderDataList data) {
        this.data = data;
    }
}
