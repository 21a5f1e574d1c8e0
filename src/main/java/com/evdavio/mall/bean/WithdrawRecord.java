/*
 * Serializable entry of a withdrawal list with createTime, examine, money and number, all Strings
 * left null until set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class WithdrawRecord implements Serializable {
    private String createTime;
    /**
     * examine is free text; no set of allowed values is checked here, so readers compare it as a
     * String.
     */
    private String examine;
    private String money;
    private String number;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
