/*
 * Manages the user's bank cards, with the card list read by GET and cards added or deleted by form
 * POST to the mall server. One lookup, selectBankInfo, goes to an external card-information
 * service instead of the mall server, so its params must follow that service's query format rather
 * than the mall API's.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IBankcardModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class BankcardModelImpl implements IBankcardModel {

    @Override
    public void selectBankcardList(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiMyInfo/selectMyBankCard";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void deleteBankcard(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiMyInfo/deleteMyBankCard";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * This is the only method here whose host is not the mall server, so the callback receives
     * that service's response format.
     */
    @Override
    public void selectBankInfo(Map<String, String> params, AbsCallback callback) {
        String url = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void addBankcard(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiMyInfo/insertMyBankCard";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }
}
