/*
 * Drives an order-detail screen. Each public method shows the view's loading dialog and sends the
 * caller's map through a model with an OkGo string callback. It then parses the reply body with
 * Gson and routes the result to the view. A reply code of "0000000" counts as success; any other
 * code, or a transport error, ends in showError. The detail lookup goes through the order model,
 * while the ship and cancel actions go through the snatch-hall model.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.OrderDetailData;
import com.evdavio.mall.model.IOrderModel;
import com.evdavio.mall.model.ISnatchHallModel;
import com.evdavio.mall.model.impl.OrderModelImpl;
import com.evdavio.mall.model.impl.SnatchHallModelImpl;
import com.evdavio.mall.presenter.ISnatchMineOrderDetailPresenter;
import com.evdavio.mall.view.iview.ISnatchMineOrderDetailView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class SnatchMineOrderDetailPresenterImpl implements ISnatchMineOrderDetailPresenter {

    private ISnatchMineOrderDetailView mView;

    /**
     * Used only for the order-detail lookup.
     */
    private IOrderModel mOrderModel;

    /**
     * Used for the ship and cancel actions on the order.
     */
    private ISnatchHallModel mModel;

    public SnatchMineOrderDetailPresenterImpl(ISnatchMineOrderDetailView view){
        this.mView = view;
        this.mOrderModel = new OrderModelImpl();
        this.mModel = new SnatchHallModelImpl();
    }

    @Override
    public void selectOrderDetail(Map<String, String> map) {
        // The dialog opens before the request; in this method every reply path below closes it
        // again.
        mView.showDialog();
        mOrderModel.selectOrderDetail(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                // The whole body is read as one OrderDetailData, and its code field picks the
                // branch below.
                final OrderDetailData data = new Gson().fromJson(response.body(), OrderDetailData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // 成功
                        mView.onGetOrderDetailSuccess(data.getData());
                        break;
                    default:
                        // 失败
                        mView.showError(data.getCode(), data.getMsg());
                        // The view also gets null after a failed code, so one callback must handle
                        // both a loaded detail and no detail.
                        mView.onGetOrderDetailSuccess(null);
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);


                mView.hiddenDialog();

                mView.showError(null, "服务器错误");
                // This is the same null hand-off as for a failed code, with a null error code to
                // show that no server code was received.
                mView.onGetOrderDetailSuccess(null);
            }
        });
    }

    @Override
    public void sendSnatchOrderGood(Map<String, String> map) {
        mView.showDialog();
        mModel.sendSnatchOrderGood(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is not hidden before parsing here. On success it is still up when
                // onSendSnatchOrderGoodSuccess runs; only the failure branch and onError hide it.
                final BaseData data = new Gson().fromJson(response.body(), BaseData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // 成功
                        mView.onSendSnatchOrderGoodSuccess();
                        break;
                    default:
                        // 失败
                        mView.hiddenDialog();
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
    public void cancelSnatchMineOrder(Map<String, String> map) {
        mView.showDialog();
        mModel.cancelSnatchMineOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // This follows the ship action's pattern: on success, hiding the dialog is left to
                // the view callback.
                final BaseData data = new Gson().fromJson(response.body(), BaseData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // 成功
                        mView.onCancelSnatchMineOrderSuccess();
                        break;
                    default:
                        // 失败
                        mView.hiddenDialog();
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
