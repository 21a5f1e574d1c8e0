/*
 * Holds a List of SnatchHall; getList returns the exact list given to setList, so edits through it
 * show here.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class SnatchHallList implements Serializable {
    private List<SnatchHall> list;

    public List<SnatchHall> getList() {
        return list;
    }

    public void setList(List<SnatchHall> list) {
        this.list = list;
    }
}
