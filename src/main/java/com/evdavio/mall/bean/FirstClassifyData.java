/*
 * Response wrapper extending BaseData that carries a FistClassify as its data payload.
 */
package com.evdavio.mall.bean;

public class FirstClassifyData extends BaseData {

    private FistClassify data;

    public FistClassify getData() {
        return data;
    }

    public void setData(FistClassify data) {
        this.data = data;
    }
}
