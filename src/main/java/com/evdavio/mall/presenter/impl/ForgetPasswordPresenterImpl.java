/*
 * Runs the forgot-password flow over the login model: getCode asks for an SMS verification code,
 * and updatePassword submits the new password. Both use parameter maps built by the caller. Each
 * one shows the view's loading dialog and closes it as soon as either callback fires, then parses
 * a BaseData with Gson and treats code "0000000" as success. The two methods share no state, and
 * nothing here makes updatePassword wait for getCode.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.model.ILoginModel;
import com.evdavio.mall.model.impl.LoginModelImpl;
import com.evdavio.mall.presenter.IForgetPasswordPresenter;
import com.evdavio.mall.view.iview.IForgetPasswordView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class ForgetPasswordPresenterImpl implements IForgetPasswordPresenter {

    private ILoginModel mModel;
    private IForgetPasswordView mView;

    public ForgetPasswordPresenterImpl(IForgetPasswordView view) {
        this.mView = view;
        mModel = new LoginModelImpl();
    }

    @Override
    public void getCode(Map<String, String> params) {
        mView.showDialog();
        // The presenter's getCode maps onto the model's sendSmsCode. A success response only
        // triggers onSendSmsCodeSuccess and passes no data.
        mModel.sendSmsCode(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            mView.onSendSmsCodeSuccess();
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    // Any exception during parsing or dispatch, including one from a null body,
                    // shows a generic unknown-error text with no code.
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
    public void updatePassword(Map<String, String> params) {
        mView.showDialog();
        mModel.updatePassword(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // Only the code is checked; nothing else in the body is read on
                            // success.
                            mView.onUpdatePasswordSuccess();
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
                // Network or HTTP failures show a fixed server-error text instead of a server
                // message, since no parsed body is available here.
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

}
