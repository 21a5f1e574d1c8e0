/*
 * Extends BaseData with one RefundReasonList in data, which stays null until setData assigns it.
 */
package com.evdavio.mall.bean;

/**
 * 退货原因
 */
public class RefundReasonData extends BaseData {
    private RefundReasonList data;

    public RefundReasonList getData() {
        return data;
    }

    public void setData(RefundReasonList data) {
        this.data = data;
    }
}
