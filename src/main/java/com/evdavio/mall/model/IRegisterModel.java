/*
 * Declares two registration operations that take string parameters and answer through an OkGo
 * callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IRegisterModel {

    void sendSmsCode(Map<String, String> requestParams, AbsCallback callback);

    void register(Map<String, String> requestParams, AbsCallback callback);
}
