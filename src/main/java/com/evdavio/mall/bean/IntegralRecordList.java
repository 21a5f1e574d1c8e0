/*
 * Wraps a list of IntegralRecord entries; the list is null until setList runs.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralRecordList implements Serializable {
    private List<IntegralRecord> list;

    public List<IntegralRecord> getList() {
        return list;
    }

    public void setList(List<IntegralRecord> list) {
        this.list = list;
    }
}
