/*
 * Handles after-sale requests: uploading image files, submitting the after-sale order form and
 * fetching the refund-reason settings. The upload goes out as a multipart POST, and the other two
 * are a plain form POST and a GET built from the caller's map.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IApplyAfterSaleModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ApplyAfterSaleModelImpl implements IApplyAfterSaleModel {

    /**
     * Each path is wrapped in a File and added under the same "files" key, so three paths give one
     * request carrying three file parts. An empty list still executes the request, with no files
     * attached, and the paths are not checked for existence here.
     */
    @Override
    public void uploadImages(List<String> images, AbsCallback callback) {
        String url = "https://www.mall-server.example//upload/uploadFiles";
        PostRequest<Object> request = OkGo.post(url);
        for (int i = 0; i < images.size(); i++) {
            request.params("files", new File(images.get(i)));
        }
        request.execute(callback);
    }

    @Override
    public void submitAfterSale(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/orderApi/afterSaleOrder";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void selectRefundReason(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiHome/doGetAfterSaleSetting";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
