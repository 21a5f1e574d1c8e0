/*
 * Declares one recharge lookup reporting through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IRechargeModel {

    void selectRechargeParam(Map<String, String> requestParams, AbsCallback callback);
}
