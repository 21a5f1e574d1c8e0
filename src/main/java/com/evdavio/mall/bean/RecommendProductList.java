/*
 * Holds a List of RecommendProduct; getList returns the exact list stored by setList, so edits
 * through it show here.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 猜你喜欢
 */
public class RecommendProductList implements Serializable {

    private List<RecommendProduct> list;

    public List<RecommendProduct> getList() {
        return list;
    }

    public void setList(List<RecommendProduct> list) {
        this.list = list;
    }
}
