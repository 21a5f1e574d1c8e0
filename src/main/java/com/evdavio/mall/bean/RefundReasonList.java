/*
 * Wraps a list of RefundReason entries; getList returns the stored list, not a copy.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class RefundReasonList implements Serializable {
    private List<RefundReason> list;

    public List<RefundReason> getList() {
        return list;
    }

    public void setList(List<RefundReason> list) {
        this.list = list;
    }
}
