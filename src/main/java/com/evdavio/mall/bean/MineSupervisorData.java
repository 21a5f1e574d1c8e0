/*
 * Extends BaseData with one MineSupervisorList in data, null until setData assigns it.
 */
package com.evdavio.mall.bean;

/**
 * 我的督导
 */
public class MineSupervisorData extends BaseData{

    private MineSupervisorList data;

    public MineSupervisorList getData() {
        return data;
    }

    public void setData(MineSupervisorList data) {
        this.data = data;
    }
}
