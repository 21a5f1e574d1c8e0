/*
 * Handles sign-up in two independent POSTs: one asks the backend to send an SMS code, and the
 * other submits the registration form. Both send the caller's map as form fields and report
 * through the callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IRegisterModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class RegisterModelImpl implements IRegisterModel {

    @Override
    public void sendSmsCode(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/apiLogin/sendCode")
                .params(params)
                .execute(callback);
    }

    @Override
    public void register(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/apiLogin/register")
                .params(params)
                .execute(callback);
    }

}
