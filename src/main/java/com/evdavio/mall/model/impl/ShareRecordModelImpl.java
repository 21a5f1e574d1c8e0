/*
 * Lists the user's share records with a GET whose query string is built from the caller's map; the
 * callback handles the reply.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IShareRecordModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class ShareRecordModelImpl implements IShareRecordModel {

    @Override
    public void selectShareRecord(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/apiHome/selectSharing")
                .params(params)
                .execute(callback);
    }

}
