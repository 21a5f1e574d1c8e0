/*
 * Extends BaseData with one KnowledgeLectureList in data, which is null until setData is called.
 */
package com.evdavio.mall.bean;

public class KnowledgeLectureData extends BaseData {

    private KnowledgeLectureList data;

    public KnowledgeLectureList getData() {
        return data;
    }

    public void setData(KnowledgeLectureList data) {
        this.data = data;
    }
}
