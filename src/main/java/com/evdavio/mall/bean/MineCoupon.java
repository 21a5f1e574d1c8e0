/*
 * Holds one coupon as nine strings covering its value, name and remark, dates, use flags,
 * identifier and minimum condition, with plain accessors and no logic.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class MineCoupon implements Serializable {
    private String amount;
    private String coupName;
    private String coupRemake;
    /**
     * endDate is text; comparing it with the current date needs parsing in a format that this
     * class does not define.
     */
    private String endDate;
    private String exchange;
    private String id;
    /**
     * isUse and state are two separate strings; nothing here keeps them consistent with each other
     * or with endDate.
     */
    private String isUse;
    /**
     * minCondition and amount are both text; checking whether a value of 120 meets a minCondition
     * of "100" works only after both are read as numbers.
     */
    private String minCondition;
    private String state;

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

    public String getCoupRemake() {
        return coupRemake;
    }

    public void setCoupRemake(String coupRemake) {
        this.coupRemake = coupRemake;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public String getMinCondition() {
        return minCondition;
    }

    public void setMinCondition(String minCondition) {
        this.minCondition = minCondition;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
