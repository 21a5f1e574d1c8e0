/*
 * Declares one address lookup answering through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IDeliveryAddressModel {

    void selectDeliveryAddress(Map<String, String> requestParams, AbsCallback callback);
}
