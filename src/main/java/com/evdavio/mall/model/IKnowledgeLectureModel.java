/*
 * Declares one lecture lookup that answers through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IKnowledgeLectureModel {

    void selectKnowledgeLecture(Map<String, String> requestParams, AbsCallback callback);
}
