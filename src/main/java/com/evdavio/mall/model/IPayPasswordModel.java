/*
 * Declares one pay password operation reporting through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IPayPasswordModel {

    void setPaypass(Map<String, String> requestParams, AbsCallback callback);
}
