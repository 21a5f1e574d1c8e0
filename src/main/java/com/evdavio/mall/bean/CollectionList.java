/*
 * Serializable holder for a single list of CollectionGood entries, exposed through a plain getter
 * and setter.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class CollectionList implements Serializable {
    private List<CollectionGood> list;

    public List<CollectionGood> getList() {
        return list;
    }

    public void setList(List<CollectionGood> list) {
        this.list = list;
    }
}
