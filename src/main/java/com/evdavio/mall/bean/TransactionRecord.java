/*
 * Serializable entry of a transaction list, with createTime, number, price, state and type all
 * stored as unparsed Strings that start out null.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class TransactionRecord implements Serializable {
    /**
     * Time arrives as text; no date format is assumed or enforced here.
     */
    private String createTime;
    private String number;
    private String price;
    private String state;
    private String type;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
