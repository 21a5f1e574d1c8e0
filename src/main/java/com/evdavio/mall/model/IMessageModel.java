/*
 * Declares one message lookup typed against the OkGo Callback interface.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface IMessageModel {

    void selectMessage(Map<String, String> requestParams, Callback callback);
}
