/*
 * Requests recharge parameters by POSTing the caller's map as form fields, despite the
 * lookup-style name; the reply reaches the callback asynchronously.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IRechargeModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class RechargeModelImpl implements IRechargeModel {

    @Override
    public void selectRechargeParam(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/apiMyInfo/Recharge")
                .params(params)
                .execute(callback);
    }

}
