/*
 * Declares five wallet and withdrawal operations; each takes a map of string parameters, returns
 * nothing, and reports through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IWalletModel {

    void selectWalletInfo(Map<String, String> requestParams, AbsCallback callback);

    void selectWithdrawInfo(Map<String, String> requestParams, AbsCallback callback);

    /**
     * IIntegralCommodityModel and IOrderConfirmModel declare this same signature.
     */
    void paypassVerification(Map<String, String> requestParams, AbsCallback callback);

    void applyWithdraw(Map<String, String> requestParams, AbsCallback callback);

    void selectWithdrawRecord(Map<String, String> requestParams, AbsCallback callback);
}
