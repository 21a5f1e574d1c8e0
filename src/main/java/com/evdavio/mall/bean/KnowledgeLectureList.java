/*
 * Wraps a List of KnowledgeLecture in one field; getList returns the same list reference that
 * setList stored, so edits through it change this object.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 软件教程
 */
public class KnowledgeLectureList implements Serializable {

    private List<KnowledgeLecture> list;

    public List<KnowledgeLecture> getList() {
        return list;
    }

    public void setList(List<KnowledgeLecture> list) {
        this.list = list;
    }
}
