/*
 * Serializable product detail bean holding image and video strings, description, name, subheading,
 * retail and member prices, a string-to-string map, a collection flag, integral and sales volume.
 * All are plain fields with accessors, and toString prints every field.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class CommodityDetail implements Serializable {

    private String images;

    private String video;

    private String details;

    private String proName;

    private String subheading;

    private String retailPrice;

    private String memberPrice;

    /**
     * A LinkedHashMap, so iteration returns entries in insertion order rather than hash order.
     * With keys put in as "a" then "b", the map iterates a then b.
     */
    private LinkedHashMap<String, String> list;

    /**
     * Stored as a string, not a boolean, so callers compare its text instead of testing a flag.
     */
    private String isCollection;

    private String integral;

    private String salesVolume;



    /**
     * Prints every field and quotes the string fields. Null fields appear as the text null, so an
     * unset video prints as video='null', and the map prints through its own toString.
     */
    @Override
    public String toString() {
        return "CommodityDetail{" +
                "images='" + images + '\'' +
                ", video='" + video + '\'' +
                ", details='" + details + '\'' +
                ", proName='" + proName + '\'' +
                ", subheading='" + subheading + '\'' +
                ", retailPrice='" + retailPrice + '\'' +
                ", memberPrice='" + memberPrice + '\'' +
                ", list=" + list +
                ", isCollection='" + isCollection + '\'' +
                ", integral='" + integral + '\'' +
                ", salesVolume='" + salesVolume + '\'' +
                '}';
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public LinkedHashMap<String, String> getList() {
        return list;
    }

    public void setList(LinkedHashMap<String, String> list) {
        this.list = list;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }
}
