/*
 * Reads the settings page data and links a WeChat account. Two of the calls go to the mall
 * backend, and one goes directly to WeChat's OAuth service.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.ISettingsModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class SettingsModelImpl implements ISettingsModel {

    @Override
    public void selectSettings(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/apiMyInfo/doGetMySet")
                .params(params)
                .execute(callback);
    }

    /**
     * Calls WeChat's access-token endpoint directly with GET, so the map supplies the query
     * parameters that service reads, and the reply comes from WeChat rather than the mall backend.
     */
    @Override
    public void selectWechatUserinfo(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://api.weixin.qq.com/sns/oauth2/access_token")
                .params(params)
                .execute(callback);
    }

    @Override
    public void bindWechat(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/apiMyInfo/bindingAuthorization")
                .params(params)
                .execute(callback);
    }

}
