/*
 * Holds a list of Area entries; the list stays null until something is set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class AreaList implements Serializable {
    private List<Area> list;

    public List<Area> getList() {
        return list;
    }

    public void setList(List<Area> list) {
        this.list = list;
    }
}
