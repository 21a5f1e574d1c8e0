/*
 * Response wrapper extending BaseData whose data payload is a ClassifyCommodityData list holder.
 */
package com.evdavio.mall.bean;

public class ClassifyCommodity extends BaseData {

    private ClassifyCommodityData data;

    public ClassifyCommodityData getData() {
        return data;
    }

    public void setData(ClassifyCommodityData data) {
        this.data = data;
    }
}
