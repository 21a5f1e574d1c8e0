/*
 * Holds one member row as level name, name, num, phone and time, all strings with plain accessors.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class Member implements Serializable {
    private String levelName;
    private String name;
    /**
     * num is stored as text; sorting members by it needs a numeric parse, since plain string order
     * puts "12" before "3".
     */
    private String num;
    private String phone;
    private String time;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
