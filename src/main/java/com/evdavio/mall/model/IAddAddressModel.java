/*
 * Declares three address operations; each takes string request parameters and returns nothing, so
 * results come back through the OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IAddAddressModel {

    void addAddress(Map<String, String> requestParams, AbsCallback callback);

    void updateAddress(Map<String, String> requestParams, AbsCallback callback);

    void deleteAddress(Map<String, String> requestParams, AbsCallback callback);
}
