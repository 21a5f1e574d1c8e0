/*
 * Declares three share operations that return nothing and report through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IShareModel {

    void getShareId(Map<String, String> requestParams, AbsCallback callback);

    /**
     * This method takes a path string ahead of the usual parameter map.
     */
    void getMiniProgressQrcode(String miniProgressPath, Map<String, String> requestParams, AbsCallback callback);

    void getAccessToken(Map<String, String> requestParams, AbsCallback callback);
}
