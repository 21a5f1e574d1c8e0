/*
 * Presenter for publishing material. It uploads local image paths, then publishes or updates a
 * record, and passes each server reply to the view. Each call shows the dialog first and parses
 * the reply body with Gson; "0000000" means success, and any other code goes to showError with the
 * server's message. The upload flow handles the dialog differently: on success it leaves the
 * dialog open and hands the uploaded list to the view, hiding it only on failure. Publish and
 * update hide it as soon as any reply arrives, and update reuses the publish success callback.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.UploadFileData;
import com.evdavio.mall.model.IPublishMaterialModel;
import com.evdavio.mall.model.impl.PublishMaterialModelImpl;
import com.evdavio.mall.presenter.IPublishMaterialPresenter;
import com.evdavio.mall.view.iview.IPublishMaterialView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Map;

public class PublishMaterialPresenterImpl implements IPublishMaterialPresenter {

    private IPublishMaterialView mView;
    private IPublishMaterialModel mModel;

    public PublishMaterialPresenterImpl(IPublishMaterialView view) {
        mView = view;
        mModel = new PublishMaterialModelImpl();
    }

    @Override
    public void uploadImages(ArrayList<String> paths) {
        mView.showDialog();
        mModel.uploadImages(paths, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is not hidden on this path until a failure is known, so after a
                // successful upload it stays up for the view to close or keep for the next step.
                Gson gson = new Gson();
                try {
                    UploadFileData uploadFileData = gson.fromJson(response.body(), UploadFileData.class);
                    switch (uploadFileData.getCode()) {
                        case "0000000":
                            // Success needs a non-empty list. A "0000000" reply with no data, a
                            // null list or zero entries is shown as an upload failure, with a
                            // fixed message and no code.
                            if (uploadFileData.getData() != null
                                    && uploadFileData.getData().getList() != null
                                    && uploadFileData.getData().getList().size() > 0) {
                                mView.onUploadImagesSuccess(uploadFileData.getData().getList());
                            } else {
                                mView.hiddenDialog();
                                mView.showError(null, "头像上传失败");
                            }
                            break;
                        default:
                            mView.hiddenDialog();
                            mView.showError(uploadFileData.getCode(), uploadFileData.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    // Parse errors end here, as does the NullPointerException raised when the body
                    // is empty or has no code. The dialog is hidden because this path had not
                    // hidden it yet.
                    mView.hiddenDialog();
                    mView.showError(null, "未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    @Override
    public void publishMaterial(Map<String, String> params) {
        mView.showDialog();
        mModel.publishMaterial(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is hidden before parsing, so every branch below only reports.
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData baseData = gson.fromJson(response.body(), BaseData.class);
                    switch (baseData.getCode()) {
                        case "0000000":
                            mView.onPublishMaterialSuccess();
                            break;
                        default:
                            mView.showError(baseData.getCode(), baseData.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null, "未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    @Override
    public void updateMaterial(Map<String, String> params) {
        mView.showDialog();
        mModel.updateMaterial(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // As in publishMaterial, malformed JSON or a missing code reaches showError
                // instead of throwing out of the callback.
                try {
                    BaseData baseData = gson.fromJson(response.body(), BaseData.class);
                    switch (baseData.getCode()) {
                        case "0000000":
                            // Update success calls the same view method as publish, so the view
                            // gets no separate signal for an edit.
                            mView.onPublishMaterialSuccess();
                            break;
                        default:
                            mView.showError(baseData.getCode(), baseData.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null, "未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                // A transport failure on update is reported exactly like one on publish.
                mView.showError(null, "服务器错误");
            }
        });
    }
}
