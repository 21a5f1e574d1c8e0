/*
 * Holds two payment result fields, alipay as a String and wxpay as a WechatPayResult; nothing here
 * checks which one is set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class PayOrderResult implements Serializable {
    private String alipay;
    private WechatPayResult wxpay;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public WechatPayResult getWxpay() {
        return wxpay;
    }

    public void setWxpay(WechatPayResult wxpay) {
        this.wxpay = wxpay;
    }
}
