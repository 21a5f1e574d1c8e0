/*
 * Sends the receiving-address writes to the mall server: adding, updating and deleting an address
 * each POST the caller's map as form parameters to its own endpoint. No state is kept between
 * calls, since each method builds a fresh request and hands the asynchronous result only to the
 * callback it was given.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IAddAddressModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class AddAddressModelImpl implements IAddAddressModel {

    @Override
    public void addAddress(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/insertReceiving";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void updateAddress(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/updateReceiving";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * This has the same form POST shape as add and update, so which address is removed depends
     * entirely on the keys the caller puts in params.
     */
    @Override
    public void deleteAddress(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/deleteReceiving";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }
}
