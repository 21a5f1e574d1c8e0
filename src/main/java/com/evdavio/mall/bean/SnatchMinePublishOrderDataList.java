/*
 * Holds a List of SnatchMinePublishOrder; getList returns the same reference that setList stored,
 * or null if none was set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class SnatchMinePublishOrderDataList implements Serializable {
    private List<SnatchMinePublishOrder> list;

    public List<SnatchMinePublishOrder> getList() {
        return list;
    }

    public void setList(List<SnatchMinePublishOrder> list) {
        this.list = list;
    }
}
