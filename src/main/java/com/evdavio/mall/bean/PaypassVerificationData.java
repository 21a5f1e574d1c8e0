/*
 * Extends BaseData with one PaypassVerificationResult in data; getData returns null until setData
 * assigns it.
 */
package com.evdavio.mall.bean;

/**
 * 修改支付密码第一步：检验原密码是否正确
 */
public class PaypassVerificationData extends BaseData {
    private PaypassVerificationResult data;

    public PaypassVerificationResult getData() {
        return data;
    }

    public void setData(PaypassVerificationResult data) {
        this.data = data;
    }
}
