/*
 * Declares three after-sale operations that return nothing and answer through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.List;
import java.util.Map;

public interface IApplyAfterSaleModel {

    void selectRefundReason(Map<String, String> requestParams, AbsCallback callback);

    /**
     * This method takes a list of strings named files instead of a parameter map.
     */
    void uploadImages(List<String> files, AbsCallback callback);

    void submitAfterSale(Map<String, String> requestParams, AbsCallback callback);
}
