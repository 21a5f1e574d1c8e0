/*
 * Extends BaseData with one SearchKeyword in data; getData returns null until setData is called.
 */
package com.evdavio.mall.bean;

/**
 * 搜索关键字
 */
public class SearchKeywordData extends BaseData {

    private SearchKeyword data;

    public SearchKeyword getData() {
        return data;
    }

    public void setData(SearchKeyword data) {
        this.data = data;
    }
}
