/*
 * Extends BaseData with one SubmitOrderDetail in data, null until setData assigns it.
 */
package com.evdavio.mall.bean;

public class SubmitOrderDetailData extends BaseData {
    private SubmitOrderDetail data;

    public SubmitOrderDetail getData() {
        return data;
    }

    public void setData(SubmitOrderDetail data) {
        this.data = data;
    }
}
