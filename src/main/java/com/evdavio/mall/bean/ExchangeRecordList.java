/*
 * Wraps a list of ExchangeRecord entries in one field; it stays null until setList is called.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class ExchangeRecordList implements Serializable {
    private List<ExchangeRecord> list;

    public List<ExchangeRecord> getList() {
        return list;
    }

    public void setList(List<ExchangeRecord> list) {
        this.list = list;
    }
}
