/*
 * Loads and cancels entries in a user's snatch order list. The list query hands the view either a
 * non-empty list or null, so an empty page and a missing payload look the same to the view. Cancel
 * shows a dialog, posts through the snatch-hall model and reports either success or the server's
 * code and message. Both calls decode replies with Gson and treat "0000000" as success.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.SnatchMinePublishOrderData;
import com.evdavio.mall.model.ISnatchHallModel;
import com.evdavio.mall.model.impl.SnatchHallModelImpl;
import com.evdavio.mall.presenter.ISnatchMineOrderPresenter;
import com.evdavio.mall.view.iview.ISnatchMineOrderView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class SnatchMineOrderPresenterImpl implements ISnatchMineOrderPresenter {

    private ISnatchMineOrderView mView;

    private ISnatchHallModel mModel;

    public SnatchMineOrderPresenterImpl(ISnatchMineOrderView view) {
        this.mView = view;
        this.mModel = new SnatchHallModelImpl();
    }

    @Override
    public void selectSnatchMineOrder(Map<String, String> map) {
        // No dialog is opened before this request, but each reply path below still calls
        // hiddenDialog.
        mModel.selectWarehousePlacedOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                final SnatchMinePublishOrderData data = new Gson().fromJson(response.body(), SnatchMinePublishOrderData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // 成功
                        if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                            mView.onGetSnatchMineOrderSuccess(data.getData().getList());
                        } else {
                            mView.onGetSnatchMineOrderSuccess(null);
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

                // A null code tells the view the failure came from the transport, not from a
                // server reply.
                mView.showError(null, "服务器错误");
            }
        });
    }

    @Override
    public void cancelSnatchMineOrder(Map<String, String> map) {
        mView.showDialog();
        mModel.cancelSnatchMineOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Unlike the cancel in the detail presenter, the dialog is hidden before parsing,
                // so it also closes on success.
                mView.hiddenDialog();

                final BaseData data = new Gson().fromJson(response.body(), BaseData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // 成功
                        mView.onCancelSnatchMineOrderSuccess();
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


}
