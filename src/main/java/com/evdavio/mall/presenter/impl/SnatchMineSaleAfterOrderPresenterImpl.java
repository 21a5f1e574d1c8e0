/*
 * Lists a user's after-sale orders and sends the refuse and confirm-receive actions on them. The
 * list query decodes the reply into SnatchMineSaleAfterData and gives the view either a non-empty
 * list or null. Each action opens the dialog, calls the snatch-hall model, hides the dialog on any
 * reply and reports either success or the server's error. "0000000" is the only success code.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.SnatchMineSaleAfterData;
import com.evdavio.mall.model.ISnatchHallModel;
import com.evdavio.mall.model.impl.SnatchHallModelImpl;
import com.evdavio.mall.presenter.ISnatchMineSaleAfterOrderPresenter;
import com.evdavio.mall.view.iview.ISnatchMineSaleAfterOrderView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class SnatchMineSaleAfterOrderPresenterImpl implements ISnatchMineSaleAfterOrderPresenter {

    private ISnatchMineSaleAfterOrderView mView;

    private ISnatchHallModel mModel;

    public SnatchMineSaleAfterOrderPresenterImpl(ISnatchMineSaleAfterOrderView view) {
        this.mView = view;
        this.mModel = new SnatchHallModelImpl();
    }

    @Override
    public void selectSnatchMineSaleAfterOrder(Map<String, String> map) {
        // The list query opens no dialog, but both reply paths hide it.
        mModel.selectSnatchMineSaleAfterOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                final SnatchMineSaleAfterData data = new Gson().fromJson(response.body(), SnatchMineSaleAfterData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // 成功
                        if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                            mView.onGetSnatchMineSaleAfterOrderSuccess(data.getData().getList());
                        } else {
                            mView.onGetSnatchMineSaleAfterOrderSuccess(null);
                        }
                        break;
                    default:
                        // 失败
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

    @Override
    public void refuseSnatchSaleAfterOrder(Map<String, String> map) {
        mView.showDialog();
        mModel.refuseSnatchSaleAfterOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is hidden before parsing, so it closes on success and on failure
                // alike.
                mView.hiddenDialog();

                final BaseData data = new Gson().fromJson(response.body(), BaseData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // 成功
                        mView.onRefuseSnatchSaleAfterSuccess();

                        break;
                    default:
                        // 失败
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

    @Override
    public void snatchMineSaleAfterConfirmReceive(Map<String, String> map) {
        mView.showDialog();
        // This uses the same model method as the confirm-receive action on the after-sale detail
        // screen.
        mModel.snatchMineSaleAfterConfirmReceive(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                final BaseData data = new Gson().fromJson(response.body(), BaseData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // 成功
                        mView.onSnatchSaleAfterConfirmReceiveSuccess();

                        break;
                    default:
                        // 失败
                        mView.showError(data.getCode(), data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                mView.hiddenDialog();

                // A null code marks a transport failure rather than a server reply.
                mView.showError(null, "服务器错误");
            }
        });
    }


}
