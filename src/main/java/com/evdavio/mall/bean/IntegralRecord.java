/*
 * Holds one entry with an integral amount, a time and a type, all as strings.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class IntegralRecord implements Serializable {
    /**
     * integral keeps any sign or format exactly as set, since it is never parsed here.
     */
    private String integral;
    private String time;
    private String type;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
