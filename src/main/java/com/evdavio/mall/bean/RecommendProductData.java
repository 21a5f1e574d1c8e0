/*
 * Extends BaseData with one RecommendProductList in data, null until setData is called.
 */
package com.evdavio.mall.bean;

public class RecommendProductData extends BaseData {

    private RecommendProductList data;

    public RecommendProductList getData() {
        return data;
    }

    public void setData(RecommendProductList data) {
        this.data = data;
    }
}
