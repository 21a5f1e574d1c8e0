/*
 * Sets the user's payment password by POSTing the caller's map as form fields. The request is
 * asynchronous, and its success or failure goes to the callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IPayPasswordModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class PayPasswordModelImpl implements IPayPasswordModel {

    @Override
    public void setPaypass(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/apiLogin/updateUserPayPasswordTwo")
                .params(params)
                .execute(callback);
    }

}
