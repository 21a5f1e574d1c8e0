/*
 * Handles the two steps of a WeChat login through the login model. selectWechatUserinfo fetches
 * user info and forwards it only when it carries a non-empty openid. loginWithWechat sends the
 * login request and forwards the returned login data on code "0000000". Both methods call
 * showDialog before their request and report failures with a null code and a fixed message, or
 * with the server's code and message.
 */
package com.evdavio.mall.presenter.impl;

import android.text.TextUtils;

import com.evdavio.mall.bean.LoginData;
import com.evdavio.mall.bean.WechatLoginInfo;
import com.evdavio.mall.model.ILoginModel;
import com.evdavio.mall.model.impl.LoginModelImpl;
import com.evdavio.mall.presenter.ILoginPresenter;
import com.evdavio.mall.view.iview.ILoginView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class LoginPresenterImpl implements ILoginPresenter {
    private ILoginView mView;
    private ILoginModel mModel;

    public LoginPresenterImpl(ILoginView view){
        this.mView = view;
        mModel = new LoginModelImpl();
    }

    @Override
    public void selectWechatUserinfo(Map<String, String> params) {
        // The dialog is shown here. On the success branch below it is not hidden, only on the
        // failure branches.
        mView.showDialog();
        mModel.selectWechatUserinfo(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    WechatLoginInfo wechatData = gson.fromJson(response.body(), WechatLoginInfo.class);

                    // TextUtils.isEmpty is true for both null and "", so a reply without an
                    // openid, or with a blank one, counts as a failure.
                    if (!TextUtils.isEmpty(wechatData.getOpenid())){
                        mView.onGetWechatInfoSuccess(wechatData);
                    }else{
                        mView.hiddenDialog();
                        mView.showError(null, "\u83b7\u53d6\u5fae\u4fe1\u7528\u6237\u4fe1\u606f\u5931\u8d25");
                    }
                }catch (Exception e){
                    mView.hiddenDialog();
                    mView.showError(null, "\u6570\u636e\u89e3\u6790\u9519\u8bef");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "\u670d\u52a1\u5668\u51fa\u9519");
            }
        });
    }

    @Override
    public void loginWithWechat(Map<String, String> params) {
        mView.showDialog();
        mModel.loginWithWechat(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Unlike the user-info step, the dialog is hidden before the reply is inspected,
                // so every branch of this callback leaves it hidden.
                mView.hiddenDialog();

                Gson gson = new Gson();
                try {
                    LoginData loginData = gson.fromJson(response.body(), LoginData.class);
                    String code = loginData.getCode();
                    // A null code throws NullPointerException in the switch, which the catch below
                    // turns into the parse-error message.
                    switch (code){
                        case "0000000":
                            mView.onWechatLoginSuccess(loginData.getData());
                            break;
                        default:
                            mView.showError(loginData.getCode(), loginData.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null, "\u6570\u636e\u89e3\u6790\u9519\u8bef");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "\u670d\u52a1\u5668\u51fa\u9519");
            }
        });
    }
}
