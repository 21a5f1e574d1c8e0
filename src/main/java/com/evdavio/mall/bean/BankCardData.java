/*
 * Response wrapper extending BaseData that carries a BankCardList as its data payload.
 */
package com.evdavio.mall.bean;

public class BankCardData extends BaseData {

    private BankCardList data;

    public BankCardList getData() {
        return data;
    }

    public void setData(BankCardList data) {
        this.data = data;
    }
}
