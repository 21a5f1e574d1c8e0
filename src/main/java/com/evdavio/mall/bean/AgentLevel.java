/*
 * Holds one level entry as two strings, a level value and its levelName, with plain getters and
 * setters and no checks on either.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class AgentLevel implements Serializable {
    private String level;
    private String levelName;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
