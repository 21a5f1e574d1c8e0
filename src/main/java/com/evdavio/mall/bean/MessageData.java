/*
 * Extends BaseData with one MessageList in data, null until setData is called.
 */
package com.evdavio.mall.bean;

public class MessageData extends BaseData {
    private MessageList data;

    public MessageList getData() {
        return data;
    }

    public void setData(MessageList data) {
        this.data = data;
    }
}
