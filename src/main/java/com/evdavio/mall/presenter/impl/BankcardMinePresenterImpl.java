/*
 * Lists and deletes the user's bank cards through BankcardModelImpl, each call showing the view's
 * dialog before the request and reporting results through the view. Replies are parsed with Gson
 * and routed on their code string. "0000000" reaches the success callback, and other codes pass
 * the server's code and message to showError. Parse or transport failures give a fixed message
 * with a null code.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BankCardData;
import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.model.IBankcardModel;
import com.evdavio.mall.model.impl.BankcardModelImpl;
import com.evdavio.mall.presenter.IBankcardMinePresenter;
import com.evdavio.mall.view.iview.IBankcardMineView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class BankcardMinePresenterImpl implements IBankcardMinePresenter {

    private IBankcardMineView mView;

    /**
     * Built in the constructor from the same model class the add-card presenter uses.
     */
    private IBankcardModel mModel;

    public BankcardMinePresenterImpl(IBankcardMineView view) {
        mView = view;
        mModel = new BankcardModelImpl();
    }

    @Override
    public void selectBankcardList(Map<String, String> param) {
        mView.showDialog();
        mModel.selectBankcardList(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BankCardData data = gson.fromJson(response.body(), BankCardData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // A success reply with no data or an empty list is passed on as null,
                            // so the view sees either null or a non-empty list, never an empty
                            // one.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetBankcardListSuccess(data.getData().getList());
                            } else {
                                mView.onGetBankcardListSuccess(null);
                            }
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
    public void deleteBankcard(Map<String, String> param) {
        mView.showDialog();
        mModel.deleteBankcard(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is not hidden before parsing here; only the error and failure
                // branches hide it, so the success branch leaves it showing.
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            mView.onDeleteBankcardSuccess();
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
