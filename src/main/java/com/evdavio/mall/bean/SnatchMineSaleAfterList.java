/*
 * Holds a List of SnatchMineSaleAfter; getList returns the exact list passed to setList, so edits
 * through it change this object.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class SnatchMineSaleAfterList implements Serializable {
    private List<SnatchMineSaleAfter > list;

    public List<SnatchMineSaleAfter > getList() {
        return list;
    }

    public void setList(List<SnatchMineSaleAfter > list) {
        this.list = list;
    }
}
