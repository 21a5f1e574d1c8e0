/*
 * Loads the user's list of delivery addresses with one GET, turning the caller's map into query
 * parameters and handing the reply to the callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IDeliveryAddressModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.Map;

public class DeliveryAddressModelImpl implements IDeliveryAddressModel {

    @Override
    public void selectDeliveryAddress(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetReceivingList";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
