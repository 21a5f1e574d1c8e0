/*
 * Extends BaseData with a single InviteNewCouponList in data; setData replaces it and getData
 * returns it unchanged.
 */
package com.evdavio.mall.bean;

public class InviteNewCouponData extends BaseData{
   private InviteNewCouponList data;

    public void setData(InviteNewCouponList data) {
        this.data = data;
    }

    public InviteNewCouponList getData() {
        return data;
    }

}
