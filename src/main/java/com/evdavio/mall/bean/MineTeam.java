/*
 * Holds four String values for one team entry; nothing is parsed or checked, so amount and
 * peopleNum stay text and a caller needing numbers must convert them itself.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class MineTeam implements Serializable {
    /**
     * Kept as text; null until setAmount is called.
     */
    private String amount;
    private String levelName;
    private String name;
    private String peopleNum;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }
}
