/*
 * Holds one published order: id, status, freight and goodsTotalMemberPrice as Strings, plus a
 * nested SnatchMineOrderCommodity in detailInfo.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class SnatchMinePublishOrder implements Serializable {
    /**
     * Serializing this object also serializes detailInfo, which works only if that type is
     * serializable at run time; getDetailInfo returns the stored object itself.
     */
    private SnatchMineOrderCommodity detailInfo;
    private String freight;
    /**
     * Stored as given; it is not summed with freight here.
     */
    private String goodsTotalMemberPrice;
    private String id;
    private String orderStatus;

    public SnatchMineOrderCommodity getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(SnatchMineOrderCommodity detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getGoodsTotalMemberPrice() {
        return goodsTotalMemberPrice;
    }

    public void setGoodsTotalMemberPrice(String goodsTotalMemberPrice) {
        this.goodsTotalMemberPrice = goodsTotalMemberPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
