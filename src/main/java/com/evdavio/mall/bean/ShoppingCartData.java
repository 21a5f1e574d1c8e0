/*
 * Extends BaseData with one ShoppingCartList in data, null until setData is called.
 */
package com.evdavio.mall.bean;

public class ShoppingCartData extends BaseData {

    private ShoppingCartList data;

    public ShoppingCartList getData() {
        return data;
    }

    public void setData(ShoppingCartList data) {
        this.data = data;
    }
}
