/*
 * Serializable withdrawal setup data: alipay, openId, wechat and realName text plus two balance
 * strings. repaidBalance and walletBalance share their names with WalletInfo's fields, but this
 * class holds its own copies, so the two objects are not kept in step.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class WithdrawInfo implements Serializable {
    /**
     * Each payout field is independent; nothing here says which one is set or preferred when
     * several are non-null.
     */
    private String alipay;
    private String openId;
    private String realName;
    private String repaidBalance;
    private String walletBalance;
    private String wechat;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRepaidBalance() {
        return repaidBalance;
    }

    public void setRepaidBalance(String repaidBalance) {
        this.repaidBalance = repaidBalance;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
