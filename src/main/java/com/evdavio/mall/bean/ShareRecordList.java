/*
 * Holds a List of ShareRecord; getList returns the same reference that setList stored, or null.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class ShareRecordList implements Serializable {

    private List<ShareRecord> list;

    public List<ShareRecord> getList() {
        return list;
    }

    public void setList(List<ShareRecord> list) {
        this.list = list;
    }
}
