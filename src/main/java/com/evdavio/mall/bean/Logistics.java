/*
 * Holds one tracking step as a station text and its time.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class Logistics implements Serializable {
    private String acceptStation;
    /**
     * acceptTime is a String, so ordering steps by time means parsing it or relying on the list
     * order.
     */
    private String acceptTime;

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }
}
