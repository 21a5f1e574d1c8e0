/*
 * Extends BaseData with one IntegralRecordList in data, which stays null until setData assigns it.
 */
package com.evdavio.mall.bean;

/**
 * 积分获取记录
 */
public class IntegralRecordData extends BaseData {

    private IntegralRecordList data;

    public IntegralRecordList getData() {
        return data;
    }

    public void setData(IntegralRecordList data) {
        this.data = data;
    }
}
