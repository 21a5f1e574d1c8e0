/*
 * Extends BaseData with one SystemCouponList in data; getData returns null before setData is
 * called.
 */
package com.evdavio.mall.bean;

/**
 * 领取平台券
 */
public class SystemCouponData extends BaseData {

    private SystemCouponList data;

    public SystemCouponList getData() {
        return data;
    }

    public void setData(SystemCouponList data) {
        this.data = data;
    }
}
