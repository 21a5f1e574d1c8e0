/*
 * Groups a List of MineAchievement entries with three summary values, count, allSalesVolume and
 * allProfit. All three are stored as strings exactly as set, so this class does no arithmetic or
 * formatting on them.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class MineAchievementDetail implements Serializable{
    /**
     * Not computed from list: count can hold any string and need not equal list.size().
     */
    private String count;

    private String allSalesVolume;

    private String allProfit;

    /**
     * Null until setList; getList returns this same reference, not a copy.
     */
    private List<MineAchievement> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAllSalesVolume() {
        return allSalesVolume;
    }

    public void setAllSalesVolume(String allSalesVolume) {
        this.allSalesVolume = allSalesVolume;
    }

    public String getAllProfit() {
        return allProfit;
    }

    public void setAllProfit(String allProfit) {
        this.allProfit = allProfit;
    }

    public List<MineAchievement> getList() {
        return list;
    }

    public void setList(List<MineAchievement> list) {
        this.list = list;
    }
}
