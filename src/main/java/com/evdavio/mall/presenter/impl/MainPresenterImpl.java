/*
 * Checks for an app upgrade through the main model and reports the result to the view for a given
 * activity. The isNeedToast flag separates a silent check from one where the user expects
 * feedback. When it is false, every failure and the "no newer version" case are swallowed, and
 * only a found version reaches the view. The model is created in the constructor, and appUpgrade
 * sends one request per call.
 */
package com.evdavio.mall.presenter.impl;

import android.app.Activity;

import com.evdavio.mall.bean.VersionData;
import com.evdavio.mall.model.IMainModel;
import com.evdavio.mall.model.impl.MainModelImpl;
import com.evdavio.mall.presenter.IMainPresenter;
import com.evdavio.mall.view.iview.IMainView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class MainPresenterImpl implements IMainPresenter {
    private IMainView mView;
    private IMainModel mModel;

    public MainPresenterImpl(IMainView view){
        this.mView = view;
        mModel = new MainModelImpl();
    }

    @Override
    public void appUpgrade(Map<String, String> params, final Activity activity, final boolean isNeedToast) {
        // No showDialog is called before the request, but both callback branches still call
        // hiddenDialog.
        mModel.appUpgrade(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                Gson gson = new Gson();
                VersionData versionData;
                try {
                    versionData = gson.fromJson(response.body(), VersionData.class);
                } catch (JsonParseException e) {
                    versionData = null;
                }
                // An empty body gives a null versionData, and a reply without a code is treated
                // the same way. Either one is reported only when isNeedToast is true.
                if(versionData == null || versionData.getCode() == null){
                    if(isNeedToast){
                        mView.showError(activity, null, "\u670d\u52a1\u5668\u9519\u8bef");
                    }
                    return;
                }
                String code = versionData.getCode();
                switch (code){
                    case "0000000":
                        // A success reply with no data or a null version means there is nothing to
                        // offer. With isNeedToast true, the user gets a fixed message through
                        // showError. With it false, nothing happens.
                        if(versionData.getData() != null && versionData.getData().getVersion() != null){
                            mView.onGetVersionInfoSuccess(versionData.getData().getVersion(), activity, isNeedToast);
                        }else if(isNeedToast){
                            mView.showError(activity, null, "\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u672c");
                        }
                        break;
                    default:
                        // Non-success codes surface only when isNeedToast is true, so a silent
                        // check with a server-side error leaves no trace in the UI.
                        if(isNeedToast){
                            mView.showError(activity, versionData.getCode(), versionData.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                // Network errors follow the same rule. The dialog is always hidden, and the error
                // appears only when the caller asked for feedback.
                if(isNeedToast){
                    mView.showError(activity, null, "\u670d\u52a1\u5668\u9519\u8bef");
                }
            }
        });
    }
}
