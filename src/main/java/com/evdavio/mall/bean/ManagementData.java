/*
 * Extends BaseData with one ManagementBannerList in data, read by getData and replaced by setData.
 */
package com.evdavio.mall.bean;

/**
 * 产品管理banner
 */
public class ManagementData extends BaseData {
    private ManagementBannerList data;

    public ManagementBannerList getData() {
        return data;
    }

    public void setData(ManagementBannerList data) {
        this.data = data;
    }
}
