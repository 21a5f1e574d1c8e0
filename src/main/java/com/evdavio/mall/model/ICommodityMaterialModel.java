/*
 * Declares three material operations; each takes a map of string parameters, returns nothing, and
 * answers through an OkGo AbsCallback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface ICommodityMaterialModel {

    void selectBoutiqueMaterial(Map<String, String> requestParams, AbsCallback callback);

    void materialShareStatistics(Map<String, String> requestParams, AbsCallback callback);

    void deleteCommodityMaterial(Map<String, String> requestParams, AbsCallback callback);
}
