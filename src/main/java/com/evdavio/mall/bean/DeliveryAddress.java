/*
 * Holds one delivery address as strings: separate location parts, a combined form, contact
 * details, an id and a default marker, all with plain accessors.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class DeliveryAddress implements Serializable {
    private String address;
    /**
     * allAddress is stored on its own and is never rebuilt from province, city, region and
     * address, so setting those parts leaves allAddress unchanged.
     */
    private String allAddress;
    private String city;
    private String id;
    /**
     * isDefault is a String rather than a boolean, so any test against it compares text, and a
     * null value must be handled by the caller.
     */
    private String isDefault;
    private String name;
    private String phone;
    private String province;
    private String region;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAllAddress() {
        return allAddress;
    }

    public void setAllAddress(String allAddress) {
        this.allAddress = allAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
