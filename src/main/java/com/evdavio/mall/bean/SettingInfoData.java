/*
 * Extends BaseData with one SettingInfo in data, null until setData is called.
 */
package com.evdavio.mall.bean;

/**
 * 联系方式
 */
public class SettingInfoData extends BaseData{

    private SettingInfo data;

    public SettingInfo getData() {
        return data;
    }

    public void setData(SettingInfo data) {
        this.data = data;
    }
}
