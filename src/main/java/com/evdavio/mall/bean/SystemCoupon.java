/*
 * Holds one coupon's fields as strings: identity, name, amount, state, remark, days left, code,
 * time window and usage condition. Nothing is parsed or checked here. A maintainer reading
 * amounts, days or times must convert them at the point of use, and must not assume that beginTime
 * comes before endTime.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class SystemCoupon implements Serializable {

    private String id;
    private String coupName;//优惠卷名字
    private String coupAmount;//优惠卷金额
    /**
     * Free-form text; this class defines no allowed codes and rejects no value.
     */
    private String state;//状态
    private String coupRemake;//描述
    /**
     * Stored as given, not derived from endTime. It can therefore disagree with the dates if they
     * are set separately.
     */
    private String day;//剩余天数
    private String redeemCode;//兑换码
    private String beginTime;//开始时间
    private String endTime;//结束时间
    /**
     * Text whose format varies, so comparing it with an order total needs parsing elsewhere.
     */
    private String minCondition;//使用条件（满多少使用，会有差异）

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupName() {
        return coupName;
    }

    public void setCoupName(String coupName) {
        this.coupName = coupName;
    }

    public String getCoupAmount() {
        return coupAmount;
    }

    public void setCoupAmount(String coupAmount) {
        this.coupAmount = coupAmount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCoupRemake() {
        return coupRemake;
    }

    public void setCoupRemake(String coupRemake) {
        this.coupRemake = coupRemake;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMinCondition() {
        return minCondition;
    }

    public void setMinCondition(String minCondition) {
        this.minCondition = minCondition;
    }

    /**
     * Lists all ten fields in declaration order, each wrapped in single quotes. An unset field
     * shows as 'null'; for example, with only id set to 5, the output starts SystemCoupon{id='5',
     * coupName='null'.
     */
    @Override
    public String toString() {
        return "SystemCoupon{" +
                "id='" + id + '\'' +
                ", coupName='" + coupName + '\'' +
                ", coupAmount='" + coupAmount + '\'' +
                ", state='" + state + '\'' +
                ", coupRemake='" + coupRemake + '\'' +
                ", day='" + day + '\'' +
                ", redeemCode='" + redeemCode + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", minCondition='" + minCondition + '\'' +
                '}';
    }
}
