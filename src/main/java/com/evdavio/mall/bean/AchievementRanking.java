/*
 * Serializable holder for two strings, name and levelName, each with a plain getter and setter.
 * Being Serializable lets an instance be carried in an Intent or Bundle.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class AchievementRanking implements Serializable {
    private String levelName;
    private String name;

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
}
