/*
 * Serializable page of IntegralCommodity entries together with the user's integral balance, which
 * is stored as a string.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralCommodityList implements Serializable {

    private List<IntegralCommodity> list;

    /**
     * A string rather than a number, so callers must parse it before comparing it with item
     * values.
     */
    private String userIntegral;

    public List<IntegralCommodity> getList() {
        return list;
    }

    public void setList(List<IntegralCommodity> list) {
        this.list = list;
    }

    public String getUserIntegral() {
        return userIntegral;
    }

    public void setUserIntegral(String userIntegral) {
        this.userIntegral = userIntegral;
    }
}
