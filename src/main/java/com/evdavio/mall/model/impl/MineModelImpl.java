/*
 * Loads the signed-in user's profile data by sending the caller's map as query parameters on a
 * GET; the callback receives the server reply.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IMineModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class MineModelImpl implements IMineModel {

    @Override
    public void selectMineData(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/apiMyInfo/doGetMyInfo")
                .params(params)
                .execute(callback);
    }

}
