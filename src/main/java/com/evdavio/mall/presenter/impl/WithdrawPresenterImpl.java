/*
 * Runs the withdrawal flow against WalletModelImpl: fetching withdrawal info, submitting a
 * withdrawal, and verifying the payment password. Each method shows the loading dialog, sends its
 * map, and parses the reply with Gson. "0000000" counts as success, and any other code goes to
 * showError with its message. Info and withdrawal hide the dialog as soon as a reply arrives;
 * password verification hides it only on failure.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.PaypassVerificationData;
import com.evdavio.mall.bean.WithdrawInfoData;
import com.evdavio.mall.model.IWalletModel;
import com.evdavio.mall.model.impl.WalletModelImpl;
import com.evdavio.mall.presenter.IWithdrawPresenter;
import com.evdavio.mall.view.iview.IWithdrawView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class WithdrawPresenterImpl implements IWithdrawPresenter {
    private IWalletModel mModel;
    private IWithdrawView mView;

    public WithdrawPresenterImpl(IWithdrawView view) {
        mView = view;
        mModel = new WalletModelImpl();
    }

    @Override
    public void selectWithdrawInfo(Map<String, String> map) {
        mView.showDialog();
        mModel.selectWithdrawInfo(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                try {
                    Gson gson = new Gson();
                    // A null parse result or a missing code throws inside the try and is reported
                    // by the catch below.
                    WithdrawInfoData data = gson.fromJson(response.body(), WithdrawInfoData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // getData() is passed on as it is, so the view may receive null.
                            mView.onGetWithdrawInfoSuccess(data.getData());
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
    public void applyWithdraw(Map<String, String> map) {
        mView.showDialog();
        mModel.applyWithdraw(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is closed before parsing, so neither branch nor the catch needs to
                // hide it again.
                mView.hiddenDialog();
                try {
                    Gson gson = new Gson();
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            mView.onWithdrawSuccess();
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
    public void paypassVerification(Map<String, String> map, final String account, final String realName) {
        mView.showDialog();
        mModel.paypassVerification(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is not hidden on entry. Each failure branch hides it itself, and
                // success leaves it showing.
                try {
                    Gson gson = new Gson();
                    PaypassVerificationData data = gson.fromJson(response.body(), PaypassVerificationData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // When a success reply has no data object, "0" is passed as the result
                            // in its place. For example, {"code":"0000000"} yields
                            // onGetPaypassVerifyResultSuccess("0", account, realName).
                            if (data.getData() != null) {
                                mView.onGetPaypassVerifyResultSuccess(data.getData().getResult(), account, realName);
                            } else {
                                mView.onGetPaypassVerifyResultSuccess("0", account, realName);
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
}
