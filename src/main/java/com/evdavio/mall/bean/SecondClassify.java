/*
 * Holds a List of SecondClassifyItem; getList returns the very reference passed to setList, or
 * null if none was set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 二级分类
 */
public class SecondClassify implements Serializable {

    private List<SecondClassifyItem> list;

    public List<SecondClassifyItem> getList() {
        return list;
    }

    public void setList(List<SecondClassifyItem> list) {
        this.list = list;
    }
}
