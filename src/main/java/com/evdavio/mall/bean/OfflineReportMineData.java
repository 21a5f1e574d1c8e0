/*
 * Extends BaseData with one OfflineReportMineList in data, which stays null until setData assigns
 * it.
 */
package com.evdavio.mall.bean;

/**
 * 线下导购员提交收款记录列表
 */
public class OfflineReportMineData extends BaseData {

    private OfflineReportMineList data;

    public OfflineReportMineList getData() {
        return data;
    }

    public void setData(OfflineReportMineList data) {
        this.data = data;
    }
}
