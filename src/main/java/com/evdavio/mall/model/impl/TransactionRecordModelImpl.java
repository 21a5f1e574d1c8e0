/*
 * Loads the user's transaction records by GET, with the caller's map as query parameters; nothing
 * is cached, so each call goes to the network and reports to its callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.ITransactionRecordModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class TransactionRecordModelImpl implements ITransactionRecordModel {

    @Override
    public void selectTransactionRecord(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/orderApi/doGetMyTransactionRecord")
                .params(params)
                .execute(callback);
    }

}
