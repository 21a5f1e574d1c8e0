/*
 * Carries a WalletInfo as the data payload on top of BaseData's fields.
 */
package com.evdavio.mall.bean;

public class WalletInfoData extends BaseData {
    private WalletInfo data;

    public WalletInfo getData() {
        return data;
    }

    public void setData(WalletInfo data) {
        this.data = data;
    }
}
