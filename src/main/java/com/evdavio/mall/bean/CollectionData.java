/*
 * Adds a typed CollectionList payload named data to the code and msg inherited from BaseData.
 */
package com.evdavio.mall.bean;

public class CollectionData extends BaseData {
    private CollectionList data;

    public CollectionList getData() {
        return data;
    }

    public void setData(CollectionList data) {
        this.data = data;
    }
}
