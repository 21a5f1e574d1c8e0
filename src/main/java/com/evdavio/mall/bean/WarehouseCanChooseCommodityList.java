/*
 * Serializable holder for a list of WarehouseCanChooseCommodity entries, with no copying or
 * validation on get or set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class WarehouseCanChooseCommodityList implements Serializable{
    /**
     * Null until setList is called; the getter hands back the same list reference it was given.
     */
    private List<WarehouseCanChooseCommodity> list;

    public List<WarehouseCanChooseCommodity> getList() {
        return list;
    }

    public void setList(List<WarehouseCanChooseCommodity> list) {
        this.list = list;
    }
}
