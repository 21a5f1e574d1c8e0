/*
 * Loads withdrawal history from WalletModelImpl and reports the list to the view. Gson parsing is
 * wrapped so that malformed JSON, a null result or a missing code all reach showError with a fixed
 * text. A reply with code "0000000" delivers the list, and any other code passes the server's code
 * and message along.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.WithdrawRecordData;
import com.evdavio.mall.model.IWalletModel;
import com.evdavio.mall.model.impl.WalletModelImpl;
import com.evdavio.mall.presenter.IWithdrawRecordPresenter;
import com.evdavio.mall.view.iview.IWithdrawRecordView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * Presenter for withdrawal history. It guards parsing, like the other wallet presenters.
 */
public class WithdrawRecordPresenterImpl implements IWithdrawRecordPresenter {
    private IWalletModel mModel;
    private IWithdrawRecordView mView;

    public WithdrawRecordPresenterImpl(IWithdrawRecordView view) {
        mView = view;
        mModel = new WalletModelImpl();
    }

    @Override
    public void selectWithdrawRecord(Map<String, String> map) {
        // No showDialog is called here, but both callbacks hide the dialog.
        mModel.selectWithdrawRecord(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // An unparseable body reaches showError; the dialog has already been hidden.
                WithdrawRecordData data;
                try {
                    data = gson.fromJson(response.body(), WithdrawRecordData.class);
                } catch (JsonParseException e) {
                    data = null;
                }
                if (data == null || data.getCode() == null) {
                    mView.showError(null, "服务器错误");
                    return;
                }
                switch (data.getCode()) {
                    case "0000000":
                        // An absent or empty list is passed as null. For example,
                        // {"code":"0000000","data":{}} gives onGetWithdrawRecordSuccess(null).
                        if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                            mView.onGetWithdrawRecordSuccess(data.getData().getList());
                        } else {
                            mView.onGetWithdrawRecordSuccess(null);
                        }
                        break;

                    default:
                        mView.showError(data.getCode(), data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Unlike the other onError overrides here, this one does not call super.onError
                // before hiding the dialog.
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
