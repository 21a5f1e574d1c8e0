/*
 * Holds a List of OrderAfterSaleItem and renders it in toString.
 */
package com.evdavio.mall.bean;

import java.util.List;

/**
 * 取消退货实体类
 */
public class OrderAfterSaleList {
    private List<OrderAfterSaleItem> list;

    /**
     * The list prints through List.toString, so each item shows via its own toString; a null list
     * prints as OrderAfterSaleList{list=null}.
     */
    @Override
    public String toString() {
        return "OrderAfterSaleList{" +
                "list=" + list +
                '}';
    }

    public List<OrderAfterSaleItem> getList() {
        return list;
    }

    public void setList(List<OrderAfterSaleItem> list) {
        this.list = list;
    }
}
