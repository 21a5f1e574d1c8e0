/*
 * Runs phone-based login through the login model, which the constructor creates. It covers login
 * by SMS code or by password and the request to send an SMS code. Each public method calls
 * showDialog and starts one request. Its callback calls hiddenDialog first, then parses the JSON
 * and branches on the code. Both login methods share the same handling: on code "0000000" they
 * need non-null data before calling onLoginSuccess, and otherwise they show an error.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.LoginData;
import com.evdavio.mall.model.ILoginModel;
import com.evdavio.mall.model.impl.LoginModelImpl;
import com.evdavio.mall.presenter.ILoginWithTelephonePresenter;
import com.evdavio.mall.view.iview.ITelephoneLoginView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class LoginWithTelephonePresenterImpl implements ILoginWithTelephonePresenter {
    private ITelephoneLoginView mView;
    private ILoginModel mModel;

    public LoginWithTelephonePresenterImpl(ITelephoneLoginView view){
        this.mView = view;
        mModel = new LoginModelImpl();
    }

    @Override
    public void loginWithAuthCode(Map<String, String> params) {
        mView.showDialog();
        // The params map is passed to the model unchanged. Which keys the endpoint needs is
        // decided by the caller and the model.
        mModel.loginWithAuthCode(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                Gson gson = new Gson();
                try {
                    LoginData data = gson.fromJson(response.body(), LoginData.class);
                    String code = data.getCode();
                    switch (code){
                        case "0000000":
                            // Code "0000000" alone is not enough. A success reply with null data
                            // is shown as a login failure with a null code instead of reaching
                            // onLoginSuccess.
                            if(data.getData() != null){
                                mView.onLoginSuccess(data.getData());
                            }else{
                                mView.showError(null, "\u767b\u5f55\u5931\u8d25");
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null, "\u672a\u77e5\u9519\u8bef");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "\u670d\u52a1\u5668\u9519\u8bef");
            }
        });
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
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    String code = data.getCode();
                    switch (code){
                        case "0000000":
                            // The view is only told that sending succeeded. Any countdown or retry
                            // limit is up to the view.
                            mView.onSendSmsCodeSuccess();
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null, "\u672a\u77e5\u9519\u8bef");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "\u670d\u52a1\u5668\u9519\u8bef");
            }
        });
    }

    @Override
    public void loginWithPassword(Map<String, String> params) {
        mView.showDialog();
        // The handling below matches loginWithAuthCode, so a change to one login path usually
        // needs the same change here.
        mModel.loginWithPassword(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                Gson gson = new Gson();
                try {
                    LoginData data = gson.fromJson(response.body(), LoginData.class);
                    String code = data.getCode();
                    switch (code){
                        case "0000000":
                            // As with the auth-code login, success without data is reported as a
                            // failure rather than passing null to onLoginSuccess.
                            if(data.getData() != null){
                                mView.onLoginSuccess(data.getData());
                            }else{
                                mView.showError(null, "\u767b\u5f55\u5931\u8d25");
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null, "\u672a\u77e5\u9519\u8bef");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "\u670d\u52a1\u5668\u9519\u8bef");
            }
        });
    }
}
