/*
 * Serializable holder for a list of SystemCoupon entries; the list stays null until setList is
 * called.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class SystemCouponList implements Serializable{
    private List<SystemCoupon> list;

    public List<SystemCoupon> getList() {
        return list;
    }

    public void setList(List<SystemCoupon> list) {
        this.list = list;
    }
}
