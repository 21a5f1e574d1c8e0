/*
 * Serves the warehouse refund-order screen through SnatchHallModelImpl. One method loads the
 * refund orders; the other sends an agree-or-refuse decision. Both parse the body with Gson, treat
 * "0000000" as success, forward other codes and messages to showError, and show a fixed error on
 * network failure.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.WarehouseRefundOrderData;
import com.evdavio.mall.model.ISnatchHallModel;
import com.evdavio.mall.model.impl.SnatchHallModelImpl;
import com.evdavio.mall.presenter.IWarehouseRefundOrderPresenter;
import com.evdavio.mall.view.iview.IWarehouseRefundOrderView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class WarehouseRefundOrderPresenterImpl implements IWarehouseRefundOrderPresenter {
    private ISnatchHallModel mModel;
    private IWarehouseRefundOrderView mView;

    public WarehouseRefundOrderPresenterImpl(IWarehouseRefundOrderView view) {
        mView = view;
        mModel = new SnatchHallModelImpl();
    }

    @Override
    public void selectWarehouseRefundOrder(Map<String, String> map) {
        // The list load does not show the dialog itself, but both callbacks hide it.
        mModel.selectWarehouseRefundOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                Gson gson = new Gson();
                try {
                    // A body that parses to null, or that has no code, throws NullPointerException
                    // at the switch. The catch below turns that, a parse error, or an exception
                    // from a view call into the "数据解析错误" message.
                    WarehouseRefundOrderData data = gson.fromJson(response.body(), WarehouseRefundOrderData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // An absent or empty list is handed to the view as null.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetWarehouseRefundOrderSuccess(data.getData().getList());
                            } else {
                                mView.onGetWarehouseRefundOrderSuccess(null);
                            }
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
    public void agreeOrRefuseRefund(Map<String, String> map) {
        // The dialog is shown before sending, and only the failure branches below hide it.
        mView.showDialog();
        mModel.agreeOrRefuseRefund(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Gson gson = new Gson();
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // The dialog is left showing on success.
                            mView.onAgreeOrRefuseRefundSuccess();
                            break;

                        default:
                            mView.hiddenDialog();
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    // Failures inside the try, including a null parse result or a missing code,
                    // hide the dialog here before reporting.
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
