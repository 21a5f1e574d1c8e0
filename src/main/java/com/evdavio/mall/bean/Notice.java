/*
 * Holds one notice's detail, time and title as Strings; time is kept as text, so no ordering or
 * formatting of it happens in this class.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class Notice implements Serializable {
    private String detail;
    private String time;
    private String title;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
