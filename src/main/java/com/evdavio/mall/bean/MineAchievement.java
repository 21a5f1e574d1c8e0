/*
 * Holds one entry of profit, salesVolum, time and type, all stored as strings.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class MineAchievement implements Serializable {
    /**
     * profit and salesVolum are separate text values; nothing here derives one from the other, and
     * totals across entries need each value parsed first.
     */
    private String profit;
    private String salesVolum;
    private String time;
    private String type;

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getSalesVolum() {
        return salesVolum;
    }

    public void setSalesVolum(String salesVolum) {
        this.salesVolum = salesVolum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
