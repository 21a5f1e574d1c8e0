/*
 * Serves the product-material feature: one GET loads the material list, and two form POSTs record
 * a share and delete an item. Each method builds a fresh request from the caller's map and
 * delivers the server reply to the callback asynchronously.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.ICommodityMaterialModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class CommodityMaterialModelImpl implements ICommodityMaterialModel {

    @Override
    public void selectBoutiqueMaterial(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetProductSourceMaterial";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * Nothing here guards against repeated calls, so each invocation is sent as its own request.
     */
    @Override
    public void materialShareStatistics(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/sourceMaterialNumAdd";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void deleteCommodityMaterial(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/deletedSourceMaterial";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }
}
