/*
 * Loads the settings screen data and links a WeChat account, reporting each reply to the view as
 * either a success callback or an error with an optional server code. Replies are parsed with
 * Gson. Code "0000000" means success; any other code is passed on with its message, and a parse
 * failure shows a local message with a null code. selectWechatUserinfo leaves its dialog open when
 * it succeeds. bindWechat hides a dialog on every outcome but never opens one.
 */
package com.evdavio.mall.presenter.impl;

import android.text.TextUtils;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.SettingInfoData;
import com.evdavio.mall.bean.WechatLoginInfo;
import com.evdavio.mall.model.ISettingsModel;
import com.evdavio.mall.model.impl.SettingsModelImpl;
import com.evdavio.mall.presenter.ISettingsPresenter;
import com.evdavio.mall.view.iview.ISettingsView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class SettingsPresenterImpl implements ISettingsPresenter {

    /**
     * Created by the constructor; all three requests go through it.
     */
    private ISettingsModel mModel;

    private ISettingsView mView;

    public SettingsPresenterImpl(ISettingsView view) {
        mView = view;
        mModel = new SettingsModelImpl();
    }

    @Override
    public void selectSettings(Map<String, String> params) {
        mView.showDialog();
        mModel.selectSettings(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                SettingInfoData data;
                try {
                    data = gson.fromJson(response.body(), SettingInfoData.class);

                    switch (data.getCode()) {
                        case "0000000":
                            // Passes the data through as is, even when it is null; no emptiness
                            // check is made here.
                            mView.onGetSettingsInfoSuccess(data.getData());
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
    public void selectWechatUserinfo(Map<String, String> params) {
        mView.showDialog();
        mModel.selectWechatUserinfo(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Gson gson = new Gson();
                    WechatLoginInfo info = gson.fromJson(response.body(), WechatLoginInfo.class);
                    // Success depends on a non-empty openid rather than on a response code; a null
                    // parse result throws on this call and is handled by the catch.
                    if (!TextUtils.isEmpty(info.getOpenid())) {
                        // The dialog stays open on success; only the failure branches hide it.
                        mView.onGetWechatInfoSuccess(info);
                    } else {
                        mView.hiddenDialog();
                        mView.showError(null, "获取微信用户信息失败");
                    }
                } catch (Exception e) {
                    mView.hiddenDialog();
                    mView.showError(null, "未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器出错");
            }
        });
    }

    @Override
    public void bindWechat(Map<String, String> params) {
        // This method never calls showDialog, but every outcome below calls hiddenDialog.
        mModel.bindWechat(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData data;
                try {
                    // If the body is empty or has no code, an exception is thrown and the catch
                    // reports it with a null code.
                    data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            mView.onBindWechatSuccess();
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
