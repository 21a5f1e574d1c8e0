/*
 * Carries one material record as nine string fields covering text, image references, user fields
 * and two counters, with plain accessors and no logic.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class CommodityMaterial implements Serializable {
    private String detail;
    private String head;
    /**
     * id and userId are separate fields; nothing here ties one to the other.
     */
    private String id;
    /**
     * images is a single String, not a list; if it holds several entries, splitting them is left
     * to whoever reads it.
     */
    private String images;
    private String name;
    private String phone;
    /**
     * preservationNum and shareNum are counts held as text, so incrementing one means parsing,
     * adding and writing back a string, for example "4" becomes "5"; nothing in this class does
     * that.
     */
    private String preservationNum;
    private String shareNum;
    private String userId;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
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

    public String getPreservationNum() {
        return preservationNum;
    }

    public void setPreservationNum(String preservationNum) {
        this.preservationNum = preservationNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
