/*
 * Serializable holder for a single list of FirstClassifyItem entries. The getter returns the
 * stored list, which stays null until set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class FistClassify implements Serializable {

    private List<FirstClassifyItem> list;

    public List<FirstClassifyItem> getList() {
        return list;
    }

    public void setList(List<FirstClassifyItem> list) {
        this.list = list;
    }
}
