/*
 * Fetches the knowledge-lecture entries with one GET to the mall server, with the caller's map as
 * query parameters and the reply going to the callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IKnowledgeLectureModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.Map;

public class KnowledgeLectureModelImpl implements IKnowledgeLectureModel {
    @Override
    public void selectKnowledgeLecture(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetProblem";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
