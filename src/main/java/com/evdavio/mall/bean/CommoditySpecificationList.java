/*
 * Holds string pairs in a LinkedHashMap, which keeps entries in the order they were put, so
 * iteration follows that order.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class CommoditySpecificationList implements Serializable {
    private LinkedHashMap<String,String> list;

    public LinkedHashMap<String,String> getList() {
        return list;
    }

    public void setList(LinkedHashMap<String,String> list) {
        this.list = list;
    }
}
