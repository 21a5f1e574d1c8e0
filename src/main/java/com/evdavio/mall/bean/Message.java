/*
 * Holds one message with detail text, an image, a time and a title, each a plain string.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class Message implements Serializable {
    private String detail;
    private String image;
    /**
     * time is kept as text exactly as set; nothing here parses or formats it, so sorting by time
     * falls to the caller.
     */
    private String time;
    private String title;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
