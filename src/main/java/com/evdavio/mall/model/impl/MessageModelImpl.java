/*
 * Fetches the user's messages with a single GET to the mall server, building the query from the
 * caller's map and returning the reply to the given Callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IMessageModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;

import java.util.Map;

public class MessageModelImpl implements IMessageModel {
    @Override
    public void selectMessage(Map<String, String> params, Callback callback) {
        String url = "https://www.mall-server.example/api/apiMyInfo/doGetUserMessage";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
