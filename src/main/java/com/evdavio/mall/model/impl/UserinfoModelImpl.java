/*
 * Sends the user-profile calls through OkGo: a GET reads details, a POST saves edits, and a POST
 * uploads an avatar file. Each method builds a new request, attaches what the caller passes and
 * delivers the reply asynchronously to the supplied callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IUserinfoModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.Map;

public class UserinfoModelImpl implements IUserinfoModel {
    @Override
    public void selectUserinfo(Map<String, String> params, AbsCallback callback) {
        GetRequest getRequest = OkGo.get("https://www.mall-api.example/api/apiMyInfo/doGetMyDetail");
        getRequest.params(params).execute(callback);
    }

    @Override
    public void updateUserinfo(Map<String, String> params, AbsCallback callback) {
        PostRequest postRequest = OkGo.post("https://www.mall-api.example/api/apiMyInfo/updateMyDetail");
        postRequest.params(params).execute(callback);
    }

    @Override
    public void uploadUserAvatar(String path, AbsCallback callback) {
        PostRequest postRequest = OkGo.post("https://www.mall-api.example//upload/uploadFiles");
        // Passing a File instead of a string makes OkGo send a multipart upload under the form
        // field named files.
        postRequest.params("files", new File(path)).execute(callback);
    }
}
