/*
 * Declares a single area lookup that takes string parameters and answers through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IChooseAreaModel {
    /**
     * 获取省、市、区
     *
     * @param params
     * @param callback
     */
    void selectArea(Map<String, String> params, AbsCallback callback);
}
