/*
 * Extends BaseData with one SecondClassify in data, read by getData and replaced by setData.
 */
package com.evdavio.mall.bean;

/**
 * 二级分类
 */
public class SecondClassifyData extends BaseData {

    private SecondClassify data;

    public SecondClassify getData() {
        return data;
    }

    public void setData(SecondClassify data) {
        this.data = data;
    }
}
