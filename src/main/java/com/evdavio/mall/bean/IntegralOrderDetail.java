/*
 * Holds one order as a header of strings, such as address, time, id, contact details, remark,
 * state and total, plus the list of line items in orderDetails. Every value is kept as text and
 * returned exactly as it was set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralOrderDetail implements Serializable {
    private String address;
    private String createTime;
    private String id;
    private String name;
    /**
     * orderDetails holds the IntegralOrderCommodity lines; it may be null or empty, so code that
     * loops over it should check first.
     */
    private List<IntegralOrderCommodity> orderDetails;
    /**
     * orderTotalPrice is independent of the lines; nothing here sums their totalPrice values, so
     * each value is whatever its setter received.
     */
    private String orderTotalPrice;
    private String phone;
    private String remark;
    /**
     * state is free text; this class enforces no set of allowed values.
     */
    private String state;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<IntegralOrderCommodity> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<IntegralOrderCommodity> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
