/*
 * Serializable holder for a single list of ClassifyCommodityItem entries. The getter returns the
 * stored list itself, which stays null until set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class ClassifyCommodityData implements Serializable {

    private List<ClassifyCommodityItem> list;

    public List<ClassifyCommodityItem> getList() {
        return list;
    }

    public void setList(List<ClassifyCommodityItem> list) {
        this.list = list;
    }
}
