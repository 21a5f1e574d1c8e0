/*
 * Checks for an app version with one GET. Unlike the model classes that take AbsCallback, it
 * accepts the broader Callback interface, with the caller's map as the query string.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IMainModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;

import java.util.Map;

/*主界面M*/
public class MainModelImpl implements IMainModel {
    @Override
    public void appUpgrade(Map<String, String> params, Callback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetVersion";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
