/*
 * Loads the user's profile, updates it and uploads a new avatar through a UserinfoModelImpl,
 * reporting every outcome to the view. Each request shows the view's dialog first. Replies are
 * parsed with Gson: the code "0000000" picks the success callback, any other code goes to
 * showError with the server's code and message, and a transport failure gives a server error.
 * Fetching and updating hide the dialog as soon as a reply arrives, while the avatar upload hides
 * it only on its failure branches.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.UploadFileData;
import com.evdavio.mall.bean.UserDetailData;
import com.evdavio.mall.model.IUserinfoModel;
import com.evdavio.mall.model.impl.UserinfoModelImpl;
import com.evdavio.mall.presenter.IUserinfoPresenter;
import com.evdavio.mall.view.iview.IUserinfoView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class UserinfoPresenterImpl implements IUserinfoPresenter {
    private IUserinfoView mView;
    private IUserinfoModel mModel;

    public UserinfoPresenterImpl(IUserinfoView view) {
        this.mView = view;
        mModel = new UserinfoModelImpl();
    }

    @Override
    public void selectUserinfo(Map<String, String> params) {
        mView.showDialog();
        mModel.selectUserinfo(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // Parse failures, an empty body (Gson gives null) and a missing code (a switch on
                // null) all land in this catch and show a data parse error.
                try {
                    UserDetailData userDetailData = gson.fromJson(response.body(), UserDetailData.class);
                    switch (userDetailData.getCode()) {
                        case "0000000":
                            // getData() is handed over without a null check, so the view has to
                            // accept null profile data.
                            mView.onGetUserDetailSuccess(userDetailData.getData());
                            break;
                        default:
                            mView.showError(userDetailData.getCode(), userDetailData.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null, "数据解析错误");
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
    public void updateUserinfo(Map<String, String> params) {
        mView.showDialog();
        mModel.updateUserinfo(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData baseData = gson.fromJson(response.body(), BaseData.class);
                    switch (baseData.getCode()) {
                        case "0000000":
                            mView.onUpdateUserinfoSuccess();
                            break;
                        default:
                            mView.showError(baseData.getCode(), baseData.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null, "数据解析错误");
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
    public void uploadUserAvatar(String path) {
        mView.showDialog();
        // onSuccess does not hide the dialog at its start. Each failure branch below hides it
        // itself, and the success branch leaves it showing while the view handles the new avatar.
        mModel.uploadUserAvatar(path, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    UploadFileData uploadFileData = gson.fromJson(response.body(), UploadFileData.class);
                    switch (uploadFileData.getCode()) {
                        case "0000000":
                            // Only the first list entry is used, cast to String, so a list of two
                            // entries yields just the first. A null data, a null list or an empty
                            // list is reported as a failed avatar upload, and a non-String entry
                            // throws ClassCastException into the catch below.
                            if (uploadFileData.getData() != null && uploadFileData.getData().getList() != null
                                    && uploadFileData.getData().getList().size() > 0) {
                                mView.onUploadAvatarSuccess((String) uploadFileData.getData().getList().get(0));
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
                    // The dialog is hidden here as well because no earlier line in onSuccess hides
                    // it; an exception thrown from onUploadAvatarSuccess also ends up here.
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
}
