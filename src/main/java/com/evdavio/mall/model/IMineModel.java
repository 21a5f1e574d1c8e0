/*
 * Declares one lookup for mine page data, answered through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IMineModel {
    /**
     * 获取我的页面所需数据
     *
     * @param params
     * @param callback
     */
    void selectMineData(Map<String, String> params, AbsCallback callback);
}
