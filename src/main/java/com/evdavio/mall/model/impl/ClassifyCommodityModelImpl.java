/*
 * Loads products for a category with one GET built from the caller's map.
 * HomeModelImpl.selectHomeCommodity uses the same endpoint, so only the params differ between the
 * two calls.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IClassifyCommodityModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.Map;

public class ClassifyCommodityModelImpl implements IClassifyCommodityModel {

    @Override
    public void selectCommodityByClassifyId(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetProduct";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
