/*
 * Handles offline report records: it lists them by GET and creates or updates them by POSTing the
 * caller's map as form fields. File uploads go to a shared upload endpoint as multipart POSTs and
 * are separate requests from creating or updating a report. Nothing here links an upload reply to
 * a report call; each method reports only through its own callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IOfflineReportModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

public class OfflineReportModelImpl implements IOfflineReportModel {

    @Override
    public void selectOfflineReportMine(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/appUserReport/selectAllReport")
                .params(params)
                .execute(callback);
    }

    @Override
    public void addOfflineReport(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/appUserReport/insertReport")
                .params(params)
                .execute(callback);
    }

    @Override
    public void updateOfflineReport(Map<String, String> params, AbsCallback callback) {
        OkGo.post("https://www.mall-api.example/api/appUserReport/updateReport")
                .params(params)
                .execute(callback);
    }

    /**
     * Sends one file under the field name files. The path is only wrapped in a File and is not
     * checked here.
     */
    @Override
    public void uploadBusinessLicense(String fileUrl, AbsCallback callback) {
        PostRequest postRequest = OkGo.post("https://www.mall-api.example//upload/uploadFiles")
                .params("files", new File(fileUrl));
        postRequest.execute(callback);
    }

    @Override
    public void uploadEnvironmentImages(List<String> fileUrls, AbsCallback callback) {
        PostRequest postRequest = OkGo.post("https://www.mall-api.example//upload/uploadFiles");
        // Each path is added under the same key, so OkGo sends them all as repeated files parts in
        // one multipart request; two paths give two files entries in list order. An empty list
        // still sends the request, with no file fields.
        for (int i = 0; i < fileUrls.size(); i++) {
            postRequest.params("files", new File(fileUrls.get(i)));
        }
        postRequest.execute(callback);
    }

}
