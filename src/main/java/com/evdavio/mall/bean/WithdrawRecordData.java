/*
 * Wraps a WithdrawRecordList as the data payload, alongside the fields BaseData contributes.
 */
package com.evdavio.mall.bean;

public class WithdrawRecordData extends BaseData {
    private WithdrawRecordList data;

    public WithdrawRecordList getData() {
        return data;
    }

    public void setData(WithdrawRecordList data) {
        this.data = data;
    }
}
