/*
 * Holds five extra order values (cancel reason, coupon money, freight, gift integral and type),
 * all as Strings with no parsing.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class OrderDetailInfo implements Serializable {
    private String cancelReason;
    /**
     * Money stays text; arithmetic with couponMoney or freight needs an explicit conversion, and
     * null means the value was never set.
     */
    private String couponMoney;
    private String freight;
    private String giftIntegral;
    /**
     * No values for type are checked here.
     */
    private String type;

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getGiftIntegral() {
        return giftIntegral;
    }

    public void setGiftIntegral(String giftIntegral) {
        this.giftIntegral = giftIntegral;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
