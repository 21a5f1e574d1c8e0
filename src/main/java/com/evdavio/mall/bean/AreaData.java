/*
 * Response wrapper extending BaseData that carries an AreaList as its data payload.
 */
package com.evdavio.mall.bean;

public class AreaData extends BaseData {

    private AreaList data;

    public AreaList getData() {
        return data;
    }

    public void setData(AreaList data) {
        this.data = data;
    }
}
