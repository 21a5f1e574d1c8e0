/*
 * Drives a login-password change screen with two independent requests: sending an SMS code and
 * submitting the new password. Each one shows the view's dialog, passes the caller's parameter map
 * unchanged to a LoginModelImpl, and hides the dialog when a reply arrives, before reporting. A
 * reply body is parsed as BaseData. The code "0000000" leads to the matching success callback, any
 * other code passes the server's code and message to showError, and a transport failure reports a
 * server error with a null code.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.model.ILoginModel;
import com.evdavio.mall.model.impl.LoginModelImpl;
import com.evdavio.mall.presenter.IUpdateLoginPasswordPresenter;
import com.evdavio.mall.view.iview.IUpdateLoginPasswordView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class UpdateLoginPasswordPresenterImpl implements IUpdateLoginPasswordPresenter {
    private IUpdateLoginPasswordView mView;
    private ILoginModel mModel;

    public UpdateLoginPasswordPresenterImpl(IUpdateLoginPasswordView view) {
        this.mView = view;
        // The model is created here rather than passed in, so this presenter always sends its
        // requests through LoginModelImpl.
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
                // Gson returns null for an empty body, and a body without a code makes the switch
                // run on a null string. Both throw NullPointerException, which this catch reports,
                // like malformed JSON, as an unknown error with a null code.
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
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
