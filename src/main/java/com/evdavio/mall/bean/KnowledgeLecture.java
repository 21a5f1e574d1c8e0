/*
 * Holds a title and its detail text as two strings, null until set, with plain accessors and
 * nothing else.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class KnowledgeLecture implements Serializable {
    private String detail;
    private String title;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
