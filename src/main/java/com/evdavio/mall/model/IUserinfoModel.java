/*
 * Declares three user info operations that report through an OkGo AbsCallback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IUserinfoModel {

    void selectUserinfo(Map<String, String> requestParams, AbsCallback callback);

    void updateUserinfo(Map<String, String> requestParams, AbsCallback callback);

    /**
     * This method takes one string named file instead of a parameter map.
     */
    void uploadUserAvatar(String file, AbsCallback callback);
}
