/*
 * Presenter for the pay-password check screen. It sends an SMS code request and a pay-password
 * verification through a login model, then turns each JSON reply into a view callback. Both flows
 * run in the same order: show the dialog, call the model with a callback, hide the dialog on any
 * reply, then parse the body into BaseData. A code of "0000000" calls the matching success method,
 * and any other code goes to showError with the server's message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.model.ILoginModel;
import com.evdavio.mall.model.impl.LoginModelImpl;
import com.evdavio.mall.presenter.IPayPasswordVerifyPresenter;
import com.evdavio.mall.view.iview.IPayPasswordVerifyView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class PayPasswordVerifyPresenterImpl implements IPayPasswordVerifyPresenter {

    private IPayPasswordVerifyView mView;
    private ILoginModel mModel;

    public PayPasswordVerifyPresenterImpl(IPayPasswordVerifyView view) {
        mView = view;
        // The model is built here rather than passed in, so each presenter owns its own
        // LoginModelImpl.
        mModel = new LoginModelImpl();
    }

    @Override
    public void getCode(Map<String, String> params) {
        mView.showDialog();
        mModel.sendSmsCode(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData baseData = gson.fromJson(response.body(), BaseData.class);
                    // An empty body makes Gson return null, and a reply with no code makes the
                    // string switch throw a NullPointerException. Both end in the catch below with
                    // the fixed unknown-error message and a null code.
                    switch (baseData.getCode()) {
                        case "0000000":
                            mView.onSendSmsCodeSuccess();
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
                // Transport failures skip parsing and report a fixed server-error message with no
                // code.
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    @Override
    public void payPasswordVerify(Map<String, String> params) {
        mView.showDialog();
        mModel.payPasswordVerify(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData baseData = gson.fromJson(response.body(), BaseData.class);
                    switch (baseData.getCode()) {
                        case "0000000":
                            mView.onPaypassVerifySuccess();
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
}
