/*
 * Declares three settings operations, each returning nothing and answering through an OkGo
 * AbsCallback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface ISettingsModel {

    void selectSettings(Map<String, String> requestParams, AbsCallback callback);

    void bindWechat(Map<String, String> requestParams, AbsCallback callback);

    void selectWechatUserinfo(Map<String, String> requestParams, AbsCallback callback);
}
