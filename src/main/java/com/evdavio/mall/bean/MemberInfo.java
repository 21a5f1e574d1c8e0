/*
 * Combines one person's head, levelName and name with a list of Member rows.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class MemberInfo implements Serializable {
    private String head;
    private String levelName;
    /**
     * list may be null as well as empty, since nothing here initialises it; callers should check
     * before iterating.
     */
    private List<Member> list;
    private String name;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public List<Member> getList() {
        return list;
    }

    public void setList(List<Member> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
