/*
 * Drives the form that creates or edits an offline report and uploads its pictures, each step
 * through OfflineReportModelImpl. All four methods follow one pattern: open the view's dialog,
 * call the model, then in the callback close the dialog and parse the body with Gson inside a try.
 * The parsed code is then compared with the success code. Add and update need only BaseData and
 * signal success with a callback that takes no arguments. The two uploads decode UploadFileData
 * and return either the first item or the whole list. Any exception during parsing or dispatch
 * yields a fixed unknown-error message, and a transport error yields a server-error message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.UploadFileData;
import com.evdavio.mall.model.IOfflineReportModel;
import com.evdavio.mall.model.impl.OfflineReportModelImpl;
import com.evdavio.mall.presenter.IOfflineReportAddPresenter;
import com.evdavio.mall.view.iview.IOfflineReportAddView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

/**
 * 线下日结上报添加或修改P层实现类
 */
public class OfflineReportAddPresenterImpl implements IOfflineReportAddPresenter {
    private IOfflineReportAddView mView;                      // V层接口
    private IOfflineReportModel mModel;                         // M层接口

    public OfflineReportAddPresenterImpl(IOfflineReportAddView mView) {
        this.mView = mView;
        // One model instance serves all four calls; together with the view it is all the state
        // this presenter holds.
        mModel = new OfflineReportModelImpl();                  // 调用M层多种方法
    }

    /**
     * 线下日结上报信息新增
     */
    @Override
    public void addOfflineReport(Map<String, String> params) {
        mView.showDialog();
        mModel.addOfflineReport(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    // A create needs only the code and message, so the generic BaseData shape is
                    // enough; no saved record is read back from the body.
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {            // 请求响应码
                        case "0000000":
                            mView.onAddOfflineReportSuccess();    // 请求成功
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null,"未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }

    /**
     * 线下日结上报信息修改
     */
    @Override
    public void updateOfflineReport(Map<String, String> params) {
        mView.showDialog();
        mModel.updateOfflineReport(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    // Same handling as the add call; only the success callback differs, so the
                    // view can tell a create from an edit.
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {            // 请求响应码
                        case "0000000":
                            mView.onUpdateOfflineReportSuccess();    // 请求成功
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null,"未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }

    /**
     * 营业执照图片上传
     * @param file 营业执照文件路径
     */
    @Override
    public void uploadBusinessLicense(String file) {
        mView.showDialog();
        // The path string is handed to the model as given; this method does no checking of its
        // own.
        mModel.uploadBusinessLicense(file, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    UploadFileData data = gson.fromJson(response.body(), UploadFileData.class);
                    switch (data.getCode()) {            // 请求响应码
                        case "0000000":
                            // Only element 0 of the returned list is used; any further items are
                            // ignored. A missing or empty list counts as a failed upload and shows
                            // a fixed upload-failed message instead of reaching the success
                            // callback.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onUploadBusinessLicenseSuccess(data.getData().getList().get(0)); // 请求成功
                            } else {
                                mView.showError(null,"营业执照上传失败");
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null,"未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }

    /**
     * 环境照片上传
     * @param list 环境照片文件路径列表
     */
    @Override
    public void uploadEnvironmentImages(List<String> list) {
        mView.showDialog();
        mModel.uploadEnvironmentImages(list, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    UploadFileData data = gson.fromJson(response.body(), UploadFileData.class);
                    switch (data.getCode()) {            // 请求响应码
                        case "0000000":
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                // Here the whole returned list goes to the view, so a returned
                                // list of three items is passed on with all three. As with the
                                // license, an absent or empty list is reported as a failed upload.
                                mView.onUploadEnvironmentImageSuccess(data.getData().getList()); // 请求成功
                            } else {
                                mView.showError(null,"环境照上传失败");
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null,"未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Each method has this same onError: it closes the dialog and shows the fixed
                // server-error message with a null code.
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }
}
