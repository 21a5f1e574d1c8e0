/*
 * Extends BaseData with one MineCouponList in data; getData returns null before setData is called.
 */
package com.evdavio.mall.bean;

/**
 * 我的优惠券
 */
public class MineCouponData extends BaseData {

    private MineCouponList data;

    public MineCouponList getData() {
        return data;
    }

    public void setData(MineCouponList data) {
        this.data = data;
    }
}
