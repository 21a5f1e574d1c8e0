/*
 * Presenter for registration. It requests an SMS code and submits the registration form through a
 * register model, translating each reply into a view callback. Both flows show the dialog, hide it
 * on any reply, parse the body into BaseData and switch on its code. "0000000" calls
 * onSendSmsCodeSuccess or onRegisterSuccess, and any other code goes to showError with the
 * server's code and message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.model.IRegisterModel;
import com.evdavio.mall.model.impl.RegisterModelImpl;
import com.evdavio.mall.presenter.IRegisterPresenter;
import com.evdavio.mall.view.iview.IRegisterView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class RegisterPresenterImpl implements IRegisterPresenter {

    private IRegisterView mView;
    private IRegisterModel mModel;

    public RegisterPresenterImpl(IRegisterView view) {
        mView = view;
        // Each presenter gets a new RegisterModelImpl, and the view kept here is used from both
        // flows' callbacks.
        mModel = new RegisterModelImpl();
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
                    // An empty body leaves baseData null, and a missing code makes the switch
                    // throw. The catch turns both, along with malformed JSON, into the fixed
                    // unknown-error message with a null code.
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
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    @Override
    public void register(Map<String, String> params) {
        mView.showDialog();
        mModel.register(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData baseData = gson.fromJson(response.body(), BaseData.class);
                    switch (baseData.getCode()) {
                        case "0000000":
                            mView.onRegisterSuccess();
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
                // On a network or HTTP failure no body is read, and a fixed server-error message
                // is shown with a null code.
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
