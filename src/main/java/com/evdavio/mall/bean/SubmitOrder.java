/*
 * Serializable holder for a single order id string, stored and returned unchanged.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class SubmitOrder implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
