/*
 * Holds the sign-in and account-security requests: code, password and WeChat logins, binding a
 * phone, sending SMS codes, changing the password and verifying the pay password. Seven of the
 * eight are form POSTs to the mall server's login API. selectWechatUserinfo instead sends a GET to
 * an external OAuth2 access-token endpoint. No method here attaches a token header or keeps state,
 * and each builds a request and returns its result through the callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.ILoginModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class LoginModelImpl implements ILoginModel {
    /**
     * The raw Map parameter means the compiler does not check that keys and values are strings,
     * though params(...) expects a String-to-String map.
     */
    @Override
    public void loginWithAuthCode(Map params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiLogin/appLogin";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void loginWithPassword(Map params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiLogin/appLoginPassword";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * This is the only call whose host is not the mall server. Params must carry the fields that
     * OAuth2 token endpoint expects, and the callback receives its response rather than the mall
     * API's.
     */
    @Override
    public void selectWechatUserinfo(Map<String, String> params, AbsCallback callback) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void loginWithWechat(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiLogin/wxLogin";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void bindTelephone(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiLogin/wxBindingPhone";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void sendSmsCode(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiLogin/sendCode";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void updatePassword(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiLogin/updatePassword";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void payPasswordVerify(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiLogin/updateUserPayPasswordOne";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }
}
