/*
 * Fetches the list of logistics companies with a single GET under the order API, passing the
 * caller's map as query parameters to the callback-driven request.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.ILogisticsCompanyModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.Map;

public class LogisticsCompanyModelImpl implements ILogisticsCompanyModel {
    @Override
    public void selectLogisticsCompany(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/orderApi/doGetExpress";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
