/*
 * Serializable profile record with address parts, head, id, level name and certificate, all
 * Strings with no validation. allAddress is a separate field from province, city and region, so
 * nothing here keeps it in step with them; a caller that changes the parts must update allAddress
 * itself, and the reverse.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class UserDetail implements Serializable {
    private String allAddress;
    private String certificate;
    private String city;
    private String head;
    /**
     * The id is a String, so compare ids with equals, since == checks object identity.
     */
    private String id;
    private String levelName;
    private String name;
    private String province;
    private String region;

    public String getAllAddress() {
        return allAddress;
    }

    public void setAllAddress(String allAddress) {
        this.allAddress = allAddress;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
