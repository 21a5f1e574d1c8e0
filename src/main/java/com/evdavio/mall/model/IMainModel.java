package com.evdavio.mall.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

/**
 * App upgrade check. Uses the base Callback type rather than AbsCallback, unlike most models.
 */
public interface IMainModel {
    /**
     * APP升级
     *
     * @param params
     * @param callback
     */
    void appUpgrade(Map<String, String> params, Callback callback);
}
