/*
 * Serializable holder for a list of WarehouseCommodity entries; the getter returns the stored
 * reference and may return null.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class WarehouseCommodityList implements Serializable{
    private List<WarehouseCommodity> list;

    public List<WarehouseCommodity> getList() {
        return list;
    }

    public void setList(List<WarehouseCommodity> list) {
        this.list = list;
    }
}
