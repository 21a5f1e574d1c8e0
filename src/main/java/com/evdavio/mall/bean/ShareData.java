/*
 * Extends BaseData with one ShareInfo in data, null until setData assigns it.
 */
package com.evdavio.mall.bean;

/**
 * 分享
 */
public class ShareData extends BaseData {

    private ShareInfo data;

    public ShareInfo getData() {
        return data;
    }

    public void setData(ShareInfo data) {
        this.data = data;
    }
}
