/*
 * Binds a phone number and requests its SMS verification code through LoginModelImpl, showing the
 * view's dialog before each request and hiding it as soon as any reply arrives. Gson parses the
 * reply and the code string decides the outcome. "0000000" calls the matching success method, and
 * other codes forward the server's code and message. Parse or transport failures report fixed
 * messages with a null code.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.LoginData;
import com.evdavio.mall.model.ILoginModel;
import com.evdavio.mall.model.impl.LoginModelImpl;
import com.evdavio.mall.presenter.IBindTelephonePresenter;
import com.evdavio.mall.view.iview.IBindTelephoneView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class BindTelephonePresenterImpl implements IBindTelephonePresenter {

    private IBindTelephoneView mView;

    private ILoginModel mModel;

    public BindTelephonePresenterImpl(IBindTelephoneView view) {
        mView = view;
        mModel = new LoginModelImpl();
    }

    @Override
    public void bindTelephone(Map<String, String> param) {
        mView.showDialog();
        mModel.bindTelephone(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    // The bind reply is parsed as LoginData, and its data payload is handed to the
                    // view without a null check, so it is null if the server omits it.
                    LoginData data = gson.fromJson(response.body(), LoginData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            mView.onBindTelephoneSuccess(data.getData());
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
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
    public void getCode(Map<String, String> param) {
        mView.showDialog();
        // getCode maps to the model's sendSmsCode; the reply carries no payload the view needs, so
        // BaseData is enough.
        mModel.sendSmsCode(param, new StringCallback() {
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
}
