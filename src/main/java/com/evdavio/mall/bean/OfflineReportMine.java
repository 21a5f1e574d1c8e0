/*
 * Holds one offline report entry as twelve String fields, from address and city to audit status,
 * report scale and type. No field is parsed or validated: times, status codes and picture
 * references all stay as raw text and are null until set. Getters return exactly what the setters
 * stored.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class OfflineReportMine implements Serializable {
    private String address;
    /**
     * Kept as a string code; this class maps no code to a label.
     */
    private String auditStatus;
    private String businessCategory;
    private String businessLicense;
    private String city;
    /**
     * createTime and openStoreTime are plain strings, so comparing them compares text, not
     * instants.
     */
    private String createTime;
    private String id;
    private String openStoreTime;
    /**
     * A single String, not a list; whatever it holds is returned unchanged.
     */
    private String physicalStorePictures;
    private String reportScale;
    private String reportType;
    /**
     * The accessor names follow this field name exactly, so renaming one without the others breaks
     * callers.
     */
    private String shopOntacts;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenStoreTime() {
        return openStoreTime;
    }

    public void setOpenStoreTime(String openStoreTime) {
        this.openStoreTime = openStoreTime;
    }

    public String getPhysicalStorePictures() {
        return physicalStorePictures;
    }

    public void setPhysicalStorePictures(String physicalStorePictures) {
        this.physicalStorePictures = physicalStorePictures;
    }

    public String getReportScale() {
        return reportScale;
    }

    public void setReportScale(String reportScale) {
        this.reportScale = reportScale;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getShopOntacts() {
        return shopOntacts;
    }

    public void setShopOntacts(String shopOntacts) {
        this.shopOntacts = shopOntacts;
    }
}
