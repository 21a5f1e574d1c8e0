/*
 * Serves the search screen. Keyword product search and the keyword list are GETs with the map as
 * query parameters, while clearing search history is a POST with the map as form fields. Each call
 * is asynchronous, keeps no state and reports only to its own callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.ISearchModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class SearchModelImpl implements ISearchModel {

    @Override
    public void selectCommodityByKeyword(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/apiHome/doGetProduct")
                .params(params)
                .execute(callback);
    }

    @Override
    public void selectKeyword(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/apiHome/doGetSearch")
                .params(params)
                .execute(callback);
    }

    @Override
    public void deleteHistorySearch(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/apiHome/deleteUserSearch")
                .params(params)
                .execute(callback);
    }

}
