/*
 * Holds a List of HomeRecommend entries; getList returns the same reference given to setList, so
 * changes through either show here.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产品管理banner列表
 */
public class ManagementBannerList implements Serializable {
    private List<HomeRecommend> list;

    public List<HomeRecommend> getList() {
        return list;
    }

    public void setList(List<HomeRecommend> list) {
        this.list = list;
    }
}
