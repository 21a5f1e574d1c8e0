/*
 * Serializable holder for a single list of HomeRecommend entries, exposed through a plain getter
 * and setter.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class HomeCommodityList implements Serializable {

    private List<HomeRecommend> list;

    public List<HomeRecommend> getList() {
        return list;
    }

    public void setList(List<HomeRecommend> list) {
        this.list = list;
    }
}
