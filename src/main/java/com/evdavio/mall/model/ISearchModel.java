/*
 * Declares three search operations; each takes a map of string parameters, returns nothing, and
 * reports through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface ISearchModel {

    void selectCommodityByKeyword(Map<String, String> requestParams, AbsCallback callback);

    void selectKeyword(Map<String, String> requestParams, AbsCallback callback);

    void deleteHistorySearch(Map<String, String> requestParams, AbsCallback callback);
}
