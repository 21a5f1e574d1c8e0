/*
 * Pairs an allAmount string with a list of MineTeam entries.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class MineTeamList implements Serializable {
    private String allAmount;
    private List<MineTeam> list;

    public String getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(String allAmount) {
        this.allAmount = allAmount;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object; null if never
     * set.
     */
    public List<MineTeam> getList() {
        return list;
    }

    public void setList(List<MineTeam> list) {
        this.list = list;
    }
}
