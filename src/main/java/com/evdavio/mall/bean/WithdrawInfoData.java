/*
 * Carries a WithdrawInfo as the data payload on top of BaseData's fields.
 */
package com.evdavio.mall.bean;

public class WithdrawInfoData extends BaseData {
    private WithdrawInfo data;

    public WithdrawInfo getData() {
        return data;
    }

    public void setData(WithdrawInfo data) {
        this.data = data;
    }
}
