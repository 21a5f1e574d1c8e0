/*
 * Response wrapper extending BaseData that carries an ExchangeRecordList as its data payload.
 */
package com.evdavio.mall.bean;

public class ExchangeRecordData extends BaseData {

    private ExchangeRecordList data;

    public ExchangeRecordList getData() {
        return data;
    }

    public void setData(ExchangeRecordList data) {
        this.data = data;
    }
}
