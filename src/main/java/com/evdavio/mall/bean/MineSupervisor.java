/*
 * Plain holder for three text values (a level name, a name and a phone), each stored as a String
 * and returned exactly as set, with null until a setter runs.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class MineSupervisor implements Serializable {
    private String levelName;
    private String name;
    private String phone;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
