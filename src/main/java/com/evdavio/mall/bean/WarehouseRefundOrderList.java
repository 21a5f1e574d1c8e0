/*
 * Holds a list of WarehouseRefundOrder entries; unlike its sibling list holders it does not
 * implement Serializable.
 */
package com.evdavio.mall.bean;

import java.util.List;

public class WarehouseRefundOrderList {
    private List<WarehouseRefundOrder> list;

    public List<WarehouseRefundOrder> getList() {
        return list;
    }

    public void setList(List<WarehouseRefundOrder> list) {
        this.list = list;
    }
}
