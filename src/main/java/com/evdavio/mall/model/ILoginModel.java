/*
 * Declares eight login and account operations that return nothing and report through an OkGo
 * AbsCallback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface ILoginModel {

    void sendSmsCode(Map<String, String> requestParams, AbsCallback callback);

    /**
     * This method and the next take a raw Map, so the compiler does not check their key and value
     * types as it does for Map<String, String>.
     */
    void loginWithAuthCode(Map requestParams, AbsCallback callback);

    void loginWithPassword(Map requestParams, AbsCallback callback);

    void loginWithWechat(Map<String, String> requestParams, AbsCallback callback);

    void bindTelephone(Map<String, String> requestParams, AbsCallback callback);

    void updatePassword(Map<String, String> requestParams, AbsCallback callback);

    void payPasswordVerify(Map<String, String> requestParams, AbsCallback callback);

    /**
     * ISettingsModel declares the same signature, as IRegisterModel does for sendSmsCode.
     */
    void selectWechatUserinfo(Map<String, String> requestParams, AbsCallback callback);
}
