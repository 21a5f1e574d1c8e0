/*
 * Supports publishing material. Images go up as one multipart POST, and publishing or updating
 * sends the caller's form map in a separate POST. Nothing here passes the upload reply into the
 * publish or update call.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IPublishMaterialModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

public class PublishMaterialModelImpl implements IPublishMaterialModel {

    @Override
    public void uploadImages(List<String> files, AbsCallback callback) {
        PostRequest postRequest = OkGo.post("https://www.mall-api.example//upload/uploadFiles");
        // Every path goes under the repeated key files, so three paths give three files parts in
        // one request; the paths are not checked before sending.
        for (int i = 0; i < files.size(); i++) {
            postRequest.params("files", new File(files.get(i)));
        }
        postRequest.execute(callback);
    }

    @Override
    public void publishMaterial(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/apiHome/insertSourceMaterial")
                .params(params)
                .execute(callback);
    }

    @Override
    public void updateMaterial(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/apiHome/updateSourceMaterial")
                .params(params)
                .execute(callback);
    }

}
