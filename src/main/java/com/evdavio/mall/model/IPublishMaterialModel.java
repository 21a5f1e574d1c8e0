/*
 * Declares three material operations; the upload takes a list of strings instead of a parameter
 * map.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.List;
import java.util.Map;

public interface IPublishMaterialModel {

    /**
     * IApplyAfterSaleModel declares uploadImages with this same signature.
     */
    void uploadImages(List<String> files, AbsCallback callback);

    void publishMaterial(Map<String, String> requestParams, AbsCallback callback);

    void updateMaterial(Map<String, String> requestParams, AbsCallback callback);
}
