/*
 * Carries one notice text in detail; it has the same shape as AgentNotice but is a separate type.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class HomeNotice implements Serializable {
    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
