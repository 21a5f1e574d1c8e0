/*
 * Wraps a single object whose type is MineSupervisor, not a List, despite the field name list.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

/**
 * 我的督导
 */
public class MineSupervisorList implements Serializable {
    private MineSupervisor list;

    public MineSupervisor getList() {
        return list;
    }

    public void setList(MineSupervisor list) {
        this.list = list;
    }
}
