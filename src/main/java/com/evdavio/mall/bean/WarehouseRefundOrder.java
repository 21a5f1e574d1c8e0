/*
 * Serializable return-order row with id, SKU image and name, spec, num, refund amount and review
 * status, all held as Strings. No value is parsed or checked here, so the reader decides how to
 * format amounts and how to interpret the status code.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class WarehouseRefundOrder implements Serializable {
    /**
     * 退货订单id
     */
    private String id;
    private String skuImg;
    private String skuName;
    /**
     * 规格
     */
    private String detail;
    private String num;
    /**
     * 退款金额
     */
    private String returnPrice;
    /**
     * 审核状态：1 待审核 2 已拒绝 3 已同意
     */
    private String examineStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        this.returnPrice = returnPrice;
    }

    public String getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(String examineStatus) {
        this.examineStatus = examineStatus;
    }
}
