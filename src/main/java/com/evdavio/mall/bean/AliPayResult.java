/*
 * Pulls two entries out of a raw string map into fields and, unlike its neighbours, does not
 * implement Serializable.
 */
package com.evdavio.mall.bean;

import java.util.Map;

public class AliPayResult {
    private String result;

    private String resultStatus;

    /**
     * Copies the resultStatus and result entries out of the map; a key the map lacks leaves that
     * field null, and a null map throws NullPointerException.
     */
    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
