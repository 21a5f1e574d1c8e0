/*
 * Reads and bulk-deletes the user's saved items: the list comes from a GET and removal goes out as
 * one form POST. Each call builds a new request and reports only through the given callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.ICollectionModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class CollectionModelImpl implements ICollectionModel {

    @Override
    public void selectCollection(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiMyInfo/doGetMyCollection";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * One POST removes several entries. Because the map holds only String values, the caller must
     * pack all the ids into string values.
     */
    @Override
    public void batchDeleteCollection(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/delCollectionByIds";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }
}
