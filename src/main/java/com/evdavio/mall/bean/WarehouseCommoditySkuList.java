/*
 * Serializable wrapper around a WarehouseCommoditySku list, stored and returned by reference, null
 * until set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class WarehouseCommoditySkuList implements Serializable {
    private List<WarehouseCommoditySku> list;

    public List<WarehouseCommoditySku> getList() {
        return list;
    }

    public void setList(List<WarehouseCommoditySku> list) {
        this.list = list;
    }
}
