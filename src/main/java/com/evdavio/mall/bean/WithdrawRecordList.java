/*
 * Serializable holder for a list of WithdrawRecord entries; the list stays null until setList is
 * called.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class WithdrawRecordList implements Serializable {
    private List<WithdrawRecord> list;

    public List<WithdrawRecord> getList() {
        return list;
    }

    public void setList(List<WithdrawRecord> list) {
        this.list = list;
    }
}
