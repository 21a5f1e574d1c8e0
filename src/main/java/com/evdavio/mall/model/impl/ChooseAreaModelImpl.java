/*
 * Fetches area data from the mall server with a single GET whose query string is built from the
 * caller's map, returning the response asynchronously to the callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IChooseAreaModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.Map;

public class ChooseAreaModelImpl implements IChooseAreaModel {
    @Override
    public void selectArea(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetArea";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
