/*
 * Declares two classify lookups; both take string parameters and report through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface ICommodityClassifyModel {

    void selectFirstClassify(Map<String, String> requestParams, AbsCallback callback);

    void selectSecondClassify(Map<String, String> requestParams, AbsCallback callback);
}
