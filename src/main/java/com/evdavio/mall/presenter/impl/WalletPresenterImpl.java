/*
 * Fetches the user's wallet information through a WalletModelImpl and hands it to the view. Parse
 * failures are turned into explicit null checks rather than caught broadly, so only Gson's parse
 * errors are absorbed. A success reply must carry a data object to count.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.WalletInfoData;
import com.evdavio.mall.model.IWalletModel;
import com.evdavio.mall.model.impl.WalletModelImpl;
import com.evdavio.mall.presenter.IWalletPresenter;
import com.evdavio.mall.view.iview.IWalletView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class WalletPresenterImpl implements IWalletPresenter {
    private IWalletView mView;
    private IWalletModel mModel;

    public WalletPresenterImpl(IWalletView view) {
        this.mView = view;
        mModel = new WalletModelImpl();
    }

    @Override
    public void selectWalletInfo(Map<String, String> params) {
        mView.showDialog();
        mModel.selectWalletInfo(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // A malformed body or a missing code is shown as an error.
                WalletInfoData data;
                try {
                    data = gson.fromJson(response.body(), WalletInfoData.class);
                } catch (JsonParseException e) {
                    data = null;
                }
                if (data == null || data.getCode() == null) {
                    mView.showError(null, "数据错误");
                    return;
                }
                switch (data.getCode()) {
                    case "0000000":
                        // A success code without a data object is still treated as an error,
                        // reported with "0000000" as its code and a data error message.
                        if (data.getData() != null) {
                            mView.onGetWalletInfoSuccess(data.getData());
                        } else {
                            mView.showError(data.getCode(), "数据错误");
                        }
                        break;
                    default:
                        mView.showError(data.getCode(), data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
