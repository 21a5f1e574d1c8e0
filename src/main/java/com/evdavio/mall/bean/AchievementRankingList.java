/*
 * Serializable ranking page: a total count, the ranking entries, and the current user's level,
 * level name, profit, rank and sales volume, all kept as strings with plain accessors.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class AchievementRankingList implements Serializable {

    /**
     * The count is a string, not a number, so callers must parse it before doing arithmetic.
     */
    private String count;

    /**
     * Null until set. The getter returns the stored list itself, so changes made through it change
     * this bean.
     */
    private List<AchievementRanking> list;

    private String myLevel;

    private String myLevelName;

    private String myProfit;

    private String myRanking;

    private String mySalesVolue;

    public String getMyLevelName() {
        return myLevelName;
    }

    public void setMyLevelName(String myLevelName) {
        this.myLevelName = myLevelName;
    }

    public String getMyProfit() {
        return myProfit;
    }

    public void setMyProfit(String myProfit) {
        this.myProfit = myProfit;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMySalesVolue() {
        return mySalesVolue;
    }

    public void setMySalesVolue(String mySalesVolue) {
        this.mySalesVolue = mySalesVolue;
    }

    public String getMyLevel() {
        return myLevel;
    }

    public void setMyLevel(String myLevel) {
        this.myLevel = myLevel;
    }

    public List<AchievementRanking> getList() {
        return list;
    }

    public void setList(List<AchievementRanking> list) {
        this.list = list;
    }

    public String getMyRanking() {
        return myRanking;
    }

    public void setMyRanking(String myRanking) {
        this.myRanking = myRanking;
    }

}
