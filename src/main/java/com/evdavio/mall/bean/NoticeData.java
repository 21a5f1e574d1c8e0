/*
 * Adds a NoticeList in data to whatever fields BaseData carries.
 */
package com.evdavio.mall.bean;

public class NoticeData extends BaseData {
    private NoticeList data;

    public NoticeList getData() {
        return data;
    }

    public void setData(NoticeList data) {
        this.data = data;
    }
}
