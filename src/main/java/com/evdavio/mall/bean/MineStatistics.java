/*
 * Holds one int count and five float figures as primitives, so an unset field reads as 0 or 0.0f,
 * never null.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class MineStatistics implements Serializable{
    private int orderTotalNum;
    /**
     * A float keeps about seven significant digits; 12345678.9f, for example, is stored as
     * 12345679.0, so larger figures lose their fractional part.
     */
    private float allAmount;
    private float dayProfit;
    private float monProfit;
    private float wxMinSales;
    private float upcomingAmount;

    /**
     * Getters and setters copy primitive values, so callers always get an independent number.
     */
    public float getMonProfit() {
        return monProfit;
    }

    public void setMonProfit(float monProfit) {
        this.monProfit = monProfit;
    }

    public float getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(float allAmount) {
        this.allAmount = allAmount;
    }

    public int getOrderTotalNum() {
        return orderTotalNum;
    }

    public void setOrderTotalNum(int orderTotalNum) {
        this.orderTotalNum = orderTotalNum;
    }

    public float getDayProfit() {
        return dayProfit;
    }

    public void setDayProfit(float dayProfit) {
        this.dayProfit = dayProfit;
    }

    public float getWxMinSales() {
        return wxMinSales;
    }

    public void setWxMinSales(float wxMinSales) {
        this.wxMinSales = wxMinSales;
    }

    public float getUpcomingAmount() {
        return upcomingAmount;
    }

    public void setUpcomingAmount(float upcomingAmount) {
        this.upcomingAmount = upcomingAmount;
    }
}
