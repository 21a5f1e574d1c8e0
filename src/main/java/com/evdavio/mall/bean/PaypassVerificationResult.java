/*
 * Holds a single String result, kept as text rather than a boolean.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class PaypassVerificationResult implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
