/*
 * Gets a WeChat access token and a mini program code for sharing, and records a share on the mall
 * backend. getMiniProgressQrcode takes the token as a plain argument, and nothing here stores the
 * token between calls, so the caller passes it along.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IShareModel;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class ShareModelImpl implements IShareModel {

    /**
     * 获取接口调用凭证
     * */
    @Override
    public void getAccessToken(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://api.weixin.qq.com/cgi-bin/token")
                .params(params)
                .execute(callback);
    }

    /**
     * 获取小程序码
     * */
    @Override
    public void getMiniProgressQrcode(String token, Map<String, String> params, AbsCallback callback) {
        // Unlike the other calls, this one sends a JSON body: Gson turns the map into a JSON
        // object, so a map of k=v becomes {"k":"v"}, while the token goes in the query string.
        Gson gson = new Gson();
        OkGo.post("https://api.weixin.qq.com/wxa/getwxacodeunlimit?access_token=" + token)
                .upJson(gson.toJson(params))
                .execute(callback);
    }

    /**
     * 获取分享记录id
     * */
    @Override
    public void getShareId(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/apiHome/insertSharing")
                .params(params)
                .execute(callback);
    }

}
