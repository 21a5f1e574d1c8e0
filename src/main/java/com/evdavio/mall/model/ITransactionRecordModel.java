/*
 * Declares one transaction record lookup that answers through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface ITransactionRecordModel {

    void selectTransactionRecord(Map<String, String> requestParams, AbsCallback callback);
}
