/*
 * Wraps a list of ShoppingCart lines; getList returns the stored list itself, not a copy.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartList implements Serializable {
    private List<ShoppingCart> list;

    public List<ShoppingCart> getList() {
        return list;
    }

    public void setList(List<ShoppingCart> list) {
        this.list = list;
    }
}
