/*
 * Carries a VersionInfoData payload, which in turn holds an MVersionInfo, on top of BaseData.
 */
package com.evdavio.mall.bean;

public class VersionData extends BaseData {
    private VersionInfoData data;

    public VersionInfoData getData() {
        return data;
    }

    public void setData(VersionInfoData data) {
        this.data = data;
    }
}
