/*
 * Wraps a WarehouseRefundOrderList as the data payload, alongside the fields BaseData contributes.
 */
package com.evdavio.mall.bean;

public class WarehouseRefundOrderData extends BaseData {
    private WarehouseRefundOrderList data;

    public WarehouseRefundOrderList getData() {
        return data;
    }

    public void setData(WarehouseRefundOrderList data) {
        this.data = data;
    }
}
