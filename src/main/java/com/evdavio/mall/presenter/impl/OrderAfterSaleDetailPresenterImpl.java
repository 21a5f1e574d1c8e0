/*
 * Drives the after-sale order detail screen. Each public method shows the view's dialog and passes
 * the caller's parameter map to the model. Its StringCallback then hides the dialog and parses the
 * response body with Gson. A code of "0000000" goes to the matching success method on the view,
 * and any other code goes to showError with the server's code and message. A transport failure
 * reports a null code with a fixed message. The view and the model are the only state; nothing
 * tracks requests in flight.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.RefundOrderDetailData;
import com.evdavio.mall.model.IOrderModel;
import com.evdavio.mall.model.impl.OrderModelImpl;
import com.evdavio.mall.presenter.IOrderAfterSaleDetailPresenter;
import com.evdavio.mall.view.iview.IOrderAfterSaleDetailView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class OrderAfterSaleDetailPresenterImpl implements IOrderAfterSaleDetailPresenter {

    /**
     * Receives every dialog, success and error call. It is set once in the constructor and used
     * without a null check.
     */
    private IOrderAfterSaleDetailView mView;
    /**
     * Performs the network requests. Each presenter instance builds its own OrderModelImpl rather
     * than receiving one.
     */
    private IOrderModel mModel;

    public OrderAfterSaleDetailPresenterImpl(IOrderAfterSaleDetailView view) {
        mView = view;
        mModel =  new OrderModelImpl();
    }

    /**
     * Fetches one refund order's detail and hands the parsed data payload to the view.
     */
    @Override
    public void selectRefundOrderDetail(Map<String, String> params) {
        mView.showDialog();
        mModel.selectRefundOrderDetail(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // No try/catch surrounds this parse, unlike cancelApply below. An exception from
                // fromJson, or from getCode on a null result such as Gson returns for an empty
                // body, leaves onSuccess without reaching showError.
                RefundOrderDetailData data = gson.fromJson(response.body(), RefundOrderDetailData.class);
                switch (data.getCode()) {
                    // Only this exact string counts as success. Any other value, even one
                    // differing in a single digit, is passed back to the view together with the
                    // server's message.
                    case "0000000":
                        mView.onGetSaleAfterOrderDetailSuccess(data.getData());
                        break;
                    default:
                        mView.showError(data.getCode(), data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                // The code argument is null only on paths with no server code, which separates
                // them from server-reported failures.
                mView.showError(null, "服务器错误");
            }
        });
    }

    /**
     * Submits logistics details for the after-sale order. The success response carries no payload,
     * so the view is only told that the submission went through.
     */
    @Override
    public void submitLogistics(Map<String, String> params) {
        mView.showDialog();
        mModel.submitLogistics(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData data = gson.fromJson(response.body(), BaseData.class);
                switch (data.getCode()) {
                    case "0000000":
                        mView.onSubmitLogisticsSuccess();
                        break;
                    default:
                        mView.showError(data.getCode(), data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    /**
     * Cancels the after-sale application shown on this screen.
     */
    @Override
    public void cancelApply(Map<String, String> params) {
        mView.showDialog();
        mModel.cancelAfterSaleApply(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            mView.onCancelApplySuccess();
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null,"数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }

    /**
     * Deletes the after-sale order. The flow matches cancelApply, differing only in the model call
     * and the success callback.
     */
    @Override
    public void deleteAfterSaleOrder(Map<String, String> params) {
        mView.showDialog();
        mModel.deleteAfterSaleOrder(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            mView.onDeleteAfterSaleOrderSuccess();
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null,"数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }
}
