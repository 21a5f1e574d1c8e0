/*
 * Holds one coupon entry made of an amount, a name, a remark and a time, each as text with plain
 * accessors.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class InviteNewCoupon implements Serializable {
    /**
     * amount is a String, so any arithmetic or comparison with it needs parsing and a null check
     * by the caller.
     */
    private String amount;
    private String coupName;
    /**
     * The field is coupRemark here while MineCoupon uses coupRemake, so code copying between the
     * two must map the names.
     */
    private String coupRemark;
    private String time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCoupName() {
        return coupName;
    }

    public void setCoupName(String coupName) {
        this.coupName = coupName;
    }

    public String getCoupRemark() {
        return coupRemark;
    }

    public void setCoupRemark(String coupRemark) {
        this.coupRemark = coupRemark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
