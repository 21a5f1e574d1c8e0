/*
 * Extends BaseData with one ShareRecordList in data, read and replaced through getData and
 * setData.
 */
package com.evdavio.mall.bean;

public class ShareRecordData extends BaseData {

    private ShareRecordList data;

    public ShareRecordList getData() {
        return data;
    }

    public void setData(ShareRecordList data) {
        this.data = data;
    }
}
