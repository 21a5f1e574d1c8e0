/*
 * Wraps a list of Notice objects; getList returns the stored list, not a copy.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeList implements Serializable {
    private List<Notice> list;

    public List<Notice> getList() {
        return list;
    }

    public void setList(List<Notice> list) {
        this.list = list;
    }
}
