/*
 * Serializable order summary that keeps every amount, contact detail, the remark and the order
 * type as a String, and holds its goods as a list of SubmitOrderDetailGood rows. No field is
 * parsed, checked or derived from another here. Numeric values such as freight or the totals must
 * be converted by whoever reads them, and any field never set stays null.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class SubmitOrderDetail implements Serializable {
    /**
     * Amounts are plain text; nothing in this class ties balance, freight and the totals together,
     * so a reader must not assume they add up.
     */
    private String balance;
    private String freight;
    private String giftIntegral;
    private String goodsTotalMemberPrice;
    private String goodsTotalMoney;
    /**
     * The list is stored and returned by reference, so changes made through getList are seen by
     * every holder of the same list; it is null until setList is called.
     */
    private List<SubmitOrderDetailGood> list;
    private String name;
    private String orderTotalMoney;
    private String phone;
    private String remark;
    private String shoppingAddress;
    /**
     * Free text; no allowed values are checked in this class, so compare it with equals against
     * whatever codes the reader expects.
     */
    private String type;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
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

    public String getGoodsTotalMemberPrice() {
        return goodsTotalMemberPrice;
    }

    public void setGoodsTotalMemberPrice(String goodsTotalMemberPrice) {
        this.goodsTotalMemberPrice = goodsTotalMemberPrice;
    }

    public String getGoodsTotalMoney() {
        return goodsTotalMoney;
    }

    public void setGoodsTotalMoney(String goodsTotalMoney) {
        this.goodsTotalMoney = goodsTotalMoney;
    }

    public List<SubmitOrderDetailGood> getList() {
        return list;
    }

    public void setList(List<SubmitOrderDetailGood> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderTotalMoney() {
        return orderTotalMoney;
    }

    public void setOrderTotalMoney(String orderTotalMoney) {
        this.orderTotalMoney = orderTotalMoney;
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

    public String getShoppingAddress() {
        return shoppingAddress;
    }

    public void setShoppingAddress(String shoppingAddress) {
        this.shoppingAddress = shoppingAddress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
