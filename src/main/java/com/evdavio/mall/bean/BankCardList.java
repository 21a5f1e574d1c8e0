/*
 * Wraps a list of BankCard records in a single field, null until set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class BankCardList implements Serializable {
    private List<BankCard> list;

    public List<BankCard> getList() {
        return list;
    }

    public void setList(List<BankCard> list) {
        this.list = list;
    }
}
