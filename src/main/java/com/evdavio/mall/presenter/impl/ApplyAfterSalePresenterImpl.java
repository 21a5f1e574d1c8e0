/*
 * Drives the after-sale request screen. Each of the three public methods shows the view's dialog,
 * hands its parameters to an ApplyAfterSaleModelImpl request and turns the JSON reply into one
 * view callback. Replies are parsed with Gson into a typed bean and routed on its code string.
 * "0000000" leads to a success callback, and any other code goes to showError with the server's
 * code and message. A parse failure or transport error gets a fixed message with a null code.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.RefundReasonData;
import com.evdavio.mall.bean.UploadFileData;
import com.evdavio.mall.model.IApplyAfterSaleModel;
import com.evdavio.mall.model.impl.ApplyAfterSaleModelImpl;
import com.evdavio.mall.presenter.IApplyAfterSalePresenter;
import com.evdavio.mall.view.iview.IApplyAfterSaleView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApplyAfterSalePresenterImpl implements IApplyAfterSalePresenter {
    private IApplyAfterSaleView mView;

    /**
     * Created by the constructor itself, so every presenter instance owns its own
     * ApplyAfterSaleModelImpl; the view is the only dependency passed in.
     */
    private IApplyAfterSaleModel mModel;

    public ApplyAfterSalePresenterImpl(IApplyAfterSaleView view) {
        mView = view;
        mModel = new ApplyAfterSaleModelImpl();
    }

    @Override
    public void uploadImages(ArrayList<String> param) {
        // Shown before the request. Every failure branch below hides it, while the branch that
        // hands the uploaded list to the view does not hide it here.
        mView.showDialog();
        mModel.uploadImages(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    // Gson returns null for a null or empty body, and a null code makes the String
                    // switch throw. Both end in the catch, which reports a fixed message with a
                    // null code.
                    UploadFileData data = gson.fromJson(response.body(), UploadFileData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // A success code with no data, no list or an empty list is still
                            // treated as a failed upload, so onUploadImagesSuccess only ever
                            // receives a non-empty list.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onUploadImagesSuccess(data.getData().getList());
                            } else {
                                mView.hiddenDialog();
                                mView.showError(null, "头像上传失败");
                            }
                            break;
                        default:
                            mView.hiddenDialog();
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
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
    public void submitAfterSale(Map<String, String> param) {
        mView.showDialog();
        mModel.submitAfterSale(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Unlike uploadImages, the dialog is hidden before parsing, so every outcome of
                // this reply leaves it hidden.
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            mView.onSubmitAfterSaleSuccess();
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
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
    public void selectRefundReason(Map<String, String> param) {
        mView.showDialog();
        mModel.selectRefundReason(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    RefundReasonData data = gson.fromJson(response.body(), RefundReasonData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                // Keeps only each reason's detail text, in server order; a reply
                                // with three reasons yields three strings at the same positions.
                                List<String > listString = new ArrayList<>();
                                for (int i=0; i<data.getData().getList().size(); i++){
                                    listString.add(data.getData().getList().get(i).getDetail());
                                }
                                mView.onGetRefundReasonSuccess(listString);
                            } else {
                                // A missing or empty list is reported as success with null rather
                                // than as an error, so the view must accept null.
                                mView.onGetRefundReasonSuccess(null);
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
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
}
