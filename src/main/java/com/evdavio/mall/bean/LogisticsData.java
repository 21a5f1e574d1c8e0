/*
 * Adds a LogisticsInfo payload named data to the code and msg inherited from BaseData.
 */
package com.evdavio.mall.bean;

public class LogisticsData extends BaseData {
    private LogisticsInfo data;

    public LogisticsInfo getData() {
        return data;
    }

    public void setData(LogisticsInfo data) {
        this.data = data;
    }
}
