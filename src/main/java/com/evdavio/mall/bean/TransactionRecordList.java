/*
 * Serializable wrapper holding a TransactionRecord list by reference; null until setList is
 * called.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class TransactionRecordList implements Serializable {
    private List<TransactionRecord> list;

    public List<TransactionRecord> getList() {
        return list;
    }

    public void setList(List<TransactionRecord> list) {
        this.list = list;
    }
}
