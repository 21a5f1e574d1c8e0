/*
 * Bundles what an order submission carries: cart ids, a user id and a list of BuyData, each
 * settable on its own.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class SubmitOrderParams implements Serializable {

    /**
     * A single string, not a collection. Whatever separator joins several ids is decided outside
     * this class.
     */
    private String shopCarIds;
    private String userId;
    /**
     * Null until setLists is called; getLists returns that same list.
     */
    private List<BuyData> lists;

    public String getShopCarIds() {
        return shopCarIds;
    }

    public void setShopCarIds(String shopCarIds) {
        this.shopCarIds = shopCarIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<BuyData> getLists() {
        return lists;
    }

    public void setLists(List<BuyData> lists) {
        this.lists = lists;
    }
}
