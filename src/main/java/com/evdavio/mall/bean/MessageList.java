/*
 * Wraps a list of Message entries in one field, null until setList runs.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class MessageList implements Serializable {
    private List<Message> list;

    public List<Message> getList() {
        return list;
    }

    public void setList(List<Message> list) {
        this.list = list;
    }
}
