/*
 * Fetches the two levels of product categories, each with its own GET endpoint and query
 * parameters taken from the caller's map.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.ICommodityClassifyModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.Map;

public class CommodityClassifyModelImpl implements ICommodityClassifyModel {
    @Override
    public void selectFirstClassify(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetProductTypeByOne";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * This call is separate from the first-level query, and nothing here links the two calls, so
     * any parent-category key the server needs must be in params.
     */
    @Override
    public void selectSecondClassify(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetProductTypeByTwo";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
