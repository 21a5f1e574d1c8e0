/*
 * Issues the wallet and withdrawal calls with OkGo. Lookups use GET, so the parameter map becomes
 * the query string. Withdrawal applications and pay-password checks use POST, so the map is sent
 * as form fields. Every method creates its own request, keeps no state between calls and returns
 * the server reply asynchronously through the given callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IWalletModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class WalletModelImpl implements IWalletModel {
    @Override
    public void selectWithdrawInfo(Map<String, String> params, AbsCallback callback) {
        GetRequest getRequest = OkGo.get("https://www.mall-api.example/api/apiMyInfo/jumpUserWithdraw");
        getRequest.params(params).execute(callback);
    }

    @Override
    public void selectWithdrawRecord(Map<String, String> params, AbsCallback callback) {
        GetRequest getRequest = OkGo.get("https://www.mall-api.example/api/apiMyInfo/selectCashWithdrawal");
        getRequest.params(params).execute(callback);
    }

    @Override
    public void applyWithdraw(Map<String, String> params, AbsCallback callback) {
        // POST keeps the withdrawal fields in the request body rather than in the URL.
        PostRequest postRequest = OkGo.post("https://www.mall-api.example/api/apiMyInfo/insertUserWithdraw");
        postRequest.params(params).execute(callback);
    }

    @Override
    public void selectWalletInfo(Map<String, String> params, AbsCallback callback) {
        GetRequest getRequest = OkGo.get("https://www.mall-api.example/api/apiMyInfo/selectMyWallet");
        getRequest.params(params).execute(callback);
    }

    @Override
    public void paypassVerification(Map<String, String> params, AbsCallback callback) {
        PostRequest postRequest = OkGo.post("https://www.mall-api.example/api/integralProduct/passwordVerification");
        postRequest.params(params).execute(callback);
    }
}
