/*
 * Holds one share record: title, image and time, plus the counts and money values clickNum, money,
 * profit and transactions, all as Strings.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class ShareRecord implements Serializable {
    /**
     * Counts stay text; comparing "9" and "10" as strings puts "10" first, so numeric sorting
     * needs conversion.
     */
    private String clickNum;
    private String image;
    /**
     * money and profit are independent fields; neither is computed from the other.
     */
    private String money;
    private String profit;
    private String time;
    private String title;
    private String transactions;

    public String getClickNum() {
        return clickNum;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTransactions() {
        return transactions;
    }

    public void setTransactions(String transactions) {
        this.transactions = transactions;
    }
}
