/*
 * Wraps a TransactionRecordList as the data payload, alongside the fields BaseData contributes.
 */
package com.evdavio.mall.bean;

public class TransactionRecordData extends BaseData {
    private TransactionRecordList data;

    public TransactionRecordList getData() {
        return data;
    }

    public void setData(TransactionRecordList data) {
        this.data = data;
    }
}
