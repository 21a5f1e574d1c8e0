/*
 * Serializable holder for a single list of DeliveryAddress entries. The getter returns the stored
 * list, which stays null until set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class DeliveryAddressList implements Serializable {

    private List<DeliveryAddress> list;

    public List<DeliveryAddress> getList() {
        return list;
    }

    public void setList(List<DeliveryAddress> list) {
        this.list = list;
    }
}
