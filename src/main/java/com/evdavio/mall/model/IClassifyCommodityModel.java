/*
 * Declares one commodity lookup that takes string parameters and reports through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IClassifyCommodityModel {

    void selectCommodityByClassifyId(Map<String, String> requestParams, AbsCallback callback);
}
