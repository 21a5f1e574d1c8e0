/*
 * Holds two lists of keyword strings, hotSearch and userHistory; each getter returns the stored
 * list itself, so edits made through it change this object.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class SearchKeyword implements Serializable {
    private List<String> hotSearch;
    private List<String> userHistory;

    public List<String> getHotSearch() {
        return hotSearch;
    }

    public void setHotSearch(List<String> hotSearch) {
        this.hotSearch = hotSearch;
    }

    public List<String> getUserHistory() {
        return userHistory;
    }

    public void setUserHistory(List<String> userHistory) {
        this.userHistory = userHistory;
    }
}
