/*
 * Serializable wrapper for a list of strings, kept by reference and null until set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class UploadFile implements Serializable {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
