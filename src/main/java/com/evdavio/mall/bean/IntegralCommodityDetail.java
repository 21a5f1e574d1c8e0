/*
 * Holds the detail of one product as text, an images string, an integral value, a string map, a
 * name and salesVolum, all set and read through plain accessors.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.Map;

public class IntegralCommodityDetail implements Serializable {
    private String details;
    /**
     * images is one String; any split into several images happens outside this class.
     */
    private String images;
    private String integral;
    /**
     * list is declared as a Map, not a List; entry order depends on the map implementation that
     * was set, and serializing this object needs that map to be serializable.
     */
    private Map<String,String> list;
    private String proName;
    private String salesVolum;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public Map<String,String> getList() {
        return list;
    }

    public void setList(Map<String,String> list) {
        this.list = list;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getSalesVolum() {
        return salesVolum;
    }

    public void setSalesVolum(String salesVolum) {
        this.salesVolum = salesVolum;
    }
}
