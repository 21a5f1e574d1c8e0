/*
 * Pairs a count with a list of InviteNewCoupon entries.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class InviteNewCouponList implements Serializable {
    /**
     * count is an int that starts at 0 and is set separately, so it need not equal the list's
     * size.
     */
    private int count;
    private List<InviteNewCoupon> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<InviteNewCoupon> getList() {
        return list;
    }

    public void setList(List<InviteNewCoupon> list) {
        this.list = list;
    }
}
