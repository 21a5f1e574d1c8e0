/*
 * Extends BaseData with one SnatchHallList in data, null until setData assigns it.
 */
package com.evdavio.mall.bean;

public class SnatchHallData extends BaseData {

    private SnatchHallList data;

    public SnatchHallList getData() {
        return data;
    }

    public void setData(SnatchHallList data) {
        this.data = data;
    }
}
