/*
 * Wraps a list of OrderItem entries; getList returns the stored list itself.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable {
    private List<OrderItem> list;

    public List<OrderItem> getList() {
        return list;
    }

    public void setList(List<OrderItem> list) {
        this.list = list;
    }
}
