/*
 * Declares two collection operations, each taking string parameters and reporting through an OkGo
 * callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface ICollectionModel {

    void selectCollection(Map<String, String> requestParams, AbsCallback callback);

    void batchDeleteCollection(Map<String, String> requestParams, AbsCallback callback);
}
