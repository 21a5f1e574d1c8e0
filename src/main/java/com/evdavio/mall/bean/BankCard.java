/*
 * Holds one card record as five independent strings with getters and setters and no validation, so
 * any field may be null or empty.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class BankCard implements Serializable {
    private String bankImg;
    private String bankName;
    /**
     * Whatever text is set for cardNum is returned unchanged, with no masking or formatting, so
     * any change to how it is shown has to happen in the caller.
     */
    private String cardNum;
    private String id;
    private String userName;

    public String getBankImg() {
        return bankImg;
    }

    public void setBankImg(String bankImg) {
        this.bankImg = bankImg;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
