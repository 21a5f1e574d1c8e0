/*
 * Extends BaseData with one LogisticsCompanyList in data; getData returns null until setData
 * assigns it.
 */
package com.evdavio.mall.bean;

public class LogisticsCompanyData extends BaseData{

    private LogisticsCompanyList data;

    public LogisticsCompanyList getData() {
        return data;
    }

    public void setData(LogisticsCompanyList data) {
        this.data = data;
    }
}
