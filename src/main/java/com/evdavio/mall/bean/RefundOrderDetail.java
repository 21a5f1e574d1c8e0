/*
 * Holds the full view of one refund or return case as fifteen String fields. These cover the
 * item's image, name, specs, count and price, the refund amount, problem text, images, review
 * remark and state, and the return name, phone and address. No field is parsed or checked, so each
 * stays null until set and is returned exactly as stored.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class RefundOrderDetail implements Serializable {
    private String address;
    /**
     * afterId is held apart from any order id; this class holds no order id.
     */
    private String afterId;
    /**
     * createTime is text, so ordering by it compares characters, not times.
     */
    private String createTime;
    private String examineRemark;
    /**
     * goodsPrice and returnPrice are separate texts; nothing here relates returnPrice to
     * goodsPrice.
     */
    private String goodsPrice;
    /**
     * A single String rather than a list; it is returned exactly as stored.
     */
    private String images;
    private String problem;
    private String returnName;
    private String returnPhone;
    private String returnPrice;
    private String skuImg;
    private String skuName;
    private String skuNum;
    private String skuSpecs;
    /**
     * The state is kept apart from examineRemark; setting one never changes the other.
     */
    private String state;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAfterId() {
        return afterId;
    }

    public void setAfterId(String afterId) {
        this.afterId = afterId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExamineRemark() {
        return examineRemark;
    }

    public void setExamineRemark(String examineRemark) {
        this.examineRemark = examineRemark;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getReturnName() {
        return returnName;
    }

    public void setReturnName(String returnName) {
        this.returnName = returnName;
    }

    public String getReturnPhone() {
        return returnPhone;
    }

    public void setReturnPhone(String returnPhone) {
        this.returnPhone = returnPhone;
    }

    public String getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        this.returnPrice = returnPrice;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }

    public String getSkuSpecs() {
        return skuSpecs;
    }

    public void setSkuSpecs(String skuSpecs) {
        this.skuSpecs = skuSpecs;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
