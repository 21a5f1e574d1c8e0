/*
 * Response wrapper extending BaseData that carries a HomeCommodityList as its data payload.
 */
package com.evdavio.mall.bean;

public class HomeCommodityData extends BaseData {

    private HomeCommodityList data;

    public HomeCommodityList getData() {
        return data;
    }

    public void setData(HomeCommodityList data) {
        this.data = data;
    }
}
