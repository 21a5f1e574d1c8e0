/*
 * Declares four bank card operations; each takes a map of string request parameters, returns
 * nothing, and hands its outcome to the caller through the given OkGo AbsCallback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IBankcardModel {

    void selectBankcardList(Map<String, String> requestParams, AbsCallback callback);

    void addBankcard(Map<String, String> requestParams, AbsCallback callback);

    void deleteBankcard(Map<String, String> requestParams, AbsCallback callback);

    void selectBankInfo(Map<String, String> requestParams, AbsCallback callback);
}
