/*
 * Fetches shipment tracking for either a normal order or an after-sale case through an
 * OrderModelImpl. The two methods are identical apart from the model call, and both feed the same
 * onGetLogisticsSuccess, so the view receives one LogisticsData payload type whichever query
 * answered. Each method shows the dialog and hides it on any reply. It then maps the code
 * "0000000" to success, other codes to showError, and a transport failure to a server error.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.LogisticsData;
import com.evdavio.mall.model.IOrderModel;
import com.evdavio.mall.model.impl.OrderModelImpl;
import com.evdavio.mall.presenter.IViewLogisticsPresenter;
import com.evdavio.mall.view.iview.IViewLogisticsView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class ViewLogisticsPresenterImpl implements IViewLogisticsPresenter {
    private IViewLogisticsView mView;
    /**
     * Built in the constructor; this one order model serves both tracking queries.
     */
    private IOrderModel mModel;

    public ViewLogisticsPresenterImpl(IViewLogisticsView view) {
        this.mView = view;
        mModel = new OrderModelImpl();
    }

    @Override
    public void selectLogisticsMessage(Map<String, String> params) {
        mView.showDialog();
        mModel.selectLogisticsMessage(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // An empty body parses to null and a missing code makes the switch throw. Both
                // cases, along with malformed JSON, are caught and shown as an unknown error.
                try {
                    LogisticsData logisticsData = gson.fromJson(response.body(), LogisticsData.class);
                    switch (logisticsData.getCode()) {
                        case "0000000":
                            // With a success code but null data, neither callback runs, so the
                            // view gets no message for that reply.
                            if (logisticsData.getData() != null) {
                                mView.onGetLogisticsSuccess(logisticsData.getData());
                            }
                            break;
                        default:
                            mView.showError(logisticsData.getCode(), logisticsData.getMsg());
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
    public void selectSaleAfterLogisticsMessage(Map<String, String> params) {
        mView.showDialog();
        // Same parsing and branching as selectLogisticsMessage; only the model method differs, and
        // params are passed through unchanged.
        mModel.selectSaleAfterLogisticsMessage(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    LogisticsData logisticsData = gson.fromJson(response.body(), LogisticsData.class);
                    switch (logisticsData.getCode()) {
                        case "0000000":
                            if (logisticsData.getData() != null) {
                                mView.onGetLogisticsSuccess(logisticsData.getData());
                            }
                            break;
                        default:
                            mView.showError(logisticsData.getCode(), logisticsData.getMsg());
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
