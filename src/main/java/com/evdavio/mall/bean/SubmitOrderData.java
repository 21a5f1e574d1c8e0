/*
 * Extends BaseData with one SubmitOrder in data, null until setData is called.
 */
package com.evdavio.mall.bean;

public class SubmitOrderData extends BaseData {
    private SubmitOrder data;

    public SubmitOrder getData() {
        return data;
    }

    public void setData(SubmitOrder data) {
        this.data = data;
    }
}
