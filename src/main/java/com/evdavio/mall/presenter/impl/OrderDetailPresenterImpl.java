/*
 * Drives an order-detail screen: each public method opens the view's loading dialog, passes the
 * request map unchanged to the order model, and turns the asynchronous string reply into view
 * calls. Replies are parsed with Gson into a response bean whose code picks the branch. Only
 * "0000000" counts as success; any other code goes to showError with the server's msg, and a body
 * that cannot be parsed ends in the parse-error text. Delete, cancel and confirm-receipt share one
 * shape, while the detail and logistics queries also hand the view null when nothing usable came
 * back.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.LogisticsData;
import com.evdavio.mall.bean.OrderData;
import com.evdavio.mall.bean.OrderDetailData;
import com.evdavio.mall.model.IOrderModel;
import com.evdavio.mall.model.impl.OrderModelImpl;
import com.evdavio.mall.presenter.IOrderDetailPresenter;
import com.evdavio.mall.view.iview.IOrderDetailView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailPresenterImpl implements IOrderDetailPresenter {
    private IOrderDetailView mView;
    private IOrderModel mModel;

    /**
     * The model is built here rather than passed in, so it cannot be swapped from outside without
     * changing this constructor.
     */
    public OrderDetailPresenterImpl(IOrderDetailView mView) {
        this.mView=mView;
        mModel=new OrderModelImpl();
    }

    @Override
    public void deleteOrder(Map<String, String> map) {
        // The dialog opens before the request and is closed first in both callbacks, so it is
        // hidden whether or not the reply parses.
        mView.showDialog();
        mModel.deleteOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson=new Gson();
                try {
                    // The body is read as OrderData only for its code and msg; nothing from it
                    // reaches the view on success, since onDeleteOrderSuccess takes no arguments.
                    OrderData data=gson.fromJson(response.body(),OrderData.class);
                    String code=data.getCode();
                    switch (code){
                        case "0000000":
                            mView.onDeleteOrderSuccess();
                            break;
                        default:
                            // A failed delete is reported only through showError; no other view
                            // method tells the screen about it.
                            mView.showError(data.getCode(),data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null,"数据解析错误");
                }
            }

            // Transport or HTTP failures arrive with no parsed code, so showError gets a null code
            // and the fixed server-error text.
            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }

    @Override
    public void cancelOrder(Map<String, String> map) {
        // Same dialog, parse and branch order as deleteOrder, differing only in the model call and
        // the success callback.
        mView.showDialog();
        mModel.cancelOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson=new Gson();
                try {
                    OrderData data=gson.fromJson(response.body(),OrderData.class);
                    String code=data.getCode();
                    switch (code){
                        case "0000000":
                            mView.onCancelOrderSuccess();
                            break;
                        default:
                            mView.showError(data.getCode(),data.getMsg());
                            break;
                    }
                }catch (Exception e){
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

    @Override
    public void confirmReceive(Map<String, String> map) {
        mView.showDialog();
        // Same pattern again for confirming receipt; the map's keys are not checked here.
        mModel.confirmReceive(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson=new Gson();
                try {
                    OrderData data=gson.fromJson(response.body(),OrderData.class);
                    String code=data.getCode();
                    switch (code){
                        case "0000000":
                            mView.onConfirmReceiveSuccess();
                            break;
                        default:
                            mView.showError(data.getCode(),data.getMsg());
                            break;
                    }
                }catch (Exception e){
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

    @Override
    public void selectOrderDetail(Map<String, String> map) {
        mView.showDialog();
        // Unlike the three calls above, this callback does not hide the dialog on entry:
        // hiddenDialog runs only on the failure branches, so on success the dialog is left as it
        // was when onGetOrderDetailSuccess runs.
        mModel.selectOrderDetail(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Like the other calls here, parsing is wrapped in try/catch, so an unparsable
                // body or a missing code is reported through showError.
                Gson gson=new Gson();
                try {
                    OrderDetailData data=gson.fromJson(response.body(), OrderDetailData.class);
                    // A null code makes the string switch throw a NullPointerException, which the
                    // catch below reports.
                    String code=data.getCode();
                    switch (code){
                        case "0000000":
                            // Passes the inner payload, which may itself be null if the reply had
                            // the success code but no data.
                            mView.onGetOrderDetailSuccess(data.getData());
                            break;
                        default:
                            mView.hiddenDialog();
                            mView.showError(data.getCode(),data.getMsg());
                            // After the error is shown the view still receives null through the
                            // success callback, so a screen that fills itself from that callback
                            // also sees the failure there.
                            mView.onGetOrderDetailSuccess(null);
                            break;
                    }
                }catch (Exception e){
                    mView.hiddenDialog();
                    mView.showError(null,"数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The base class's onError runs first; then the outcome matches a non-success
                // code: dialog hidden, error shown, null delivered.
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
                mView.onGetOrderDetailSuccess(null);
            }
        });
    }

    @Override
    public void selectLogisticsMessage(Map<String, String> map) {
        mView.showDialog();
        mModel.selectLogisticsMessage(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson=new Gson();
                // Parsed inside try/catch, like the detail call above.
                try {
                    LogisticsData data=gson.fromJson(response.body(), LogisticsData.class);
                    String code=data.getCode();
                    switch (code){
                        case "0000000":
                            // Both branches end in onGetLogisticsSuccess, with the data when
                            // present and null otherwise.
                            if(data.getData()!=null){
                                mView.onGetLogisticsSuccess(data.getData());
                            }else{
                                mView.onGetLogisticsSuccess(null);
                            }
                            break;
                        // Failures here show no message: a bad code, a parse failure and a network
                        // error all become onGetLogisticsSuccess(null).
                        default:
                            mView.onGetLogisticsSuccess(null);
                            break;
                    }
                }catch (Exception e){
                    mView.onGetLogisticsSuccess(null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.onGetLogisticsSuccess(null);
            }
        });
    }
}
