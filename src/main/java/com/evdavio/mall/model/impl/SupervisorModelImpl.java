/*
 * Fetches the user's parent record with a GET built from the caller's map, and accepts OkGo's base
 * Callback type.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.ISupervisorModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class SupervisorModelImpl implements ISupervisorModel {

    @Override
    public void selectSupervisor(Map<String, String> params, Callback callback) {
        OkGo.get("https://www.mall-api.example/api/apiMyInfo/doGetUserParent")
                .params(params)
                .execute(callback);
    }

}
