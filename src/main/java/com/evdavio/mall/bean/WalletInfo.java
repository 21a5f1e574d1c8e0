/*
 * Serializable pair of balance amounts, both kept as text as received; the two fields are
 * independent and nothing here relates, parses or checks them.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class WalletInfo implements Serializable {
    /**
     * 可用余额
     */
    private String repaidBalance;
    /**
     * 可提现余额
     */
    private String walletBalance;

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
}
