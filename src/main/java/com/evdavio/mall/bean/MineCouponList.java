/*
 * Holds a List of MineCoupon; getList returns the exact list stored by setList, or null if none
 * was set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券
 */
public class MineCouponList implements Serializable {

    private List<MineCoupon> list;

    public List<MineCoupon> getList() {
        return list;
    }

    public void setList(List<MineCoupon> list) {
        this.list = list;
    }
}
