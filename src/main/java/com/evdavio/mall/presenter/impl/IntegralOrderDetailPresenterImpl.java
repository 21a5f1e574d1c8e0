/*
 * Drives an order-detail screen. It loads the detail through the commodity model and the shipment
 * tracking through the order model, and both are created in the constructor. Each public method
 * calls showDialog before sending its request. The detail callback reports failures as errors. The
 * logistics callback never shows an error: it reports any failure by handing null to
 * onGetLogisticsSuccess.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.IntegralOrderDetailData;
import com.evdavio.mall.bean.LogisticsData;
import com.evdavio.mall.model.IIntegralCommodityModel;
import com.evdavio.mall.model.IOrderModel;
import com.evdavio.mall.model.impl.IntegralCommodityModelImpl;
import com.evdavio.mall.model.impl.OrderModelImpl;
import com.evdavio.mall.presenter.IIntegralOrderDetailPresenter;
import com.evdavio.mall.view.iview.IIntegralOrderDetailView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class IntegralOrderDetailPresenterImpl implements IIntegralOrderDetailPresenter {
    private IIntegralOrderDetailView mView;
    private IIntegralCommodityModel mModel;
    private IOrderModel mOrderModel;

    public IntegralOrderDetailPresenterImpl(IIntegralOrderDetailView view){
        this.mView = view;
        mModel = new IntegralCommodityModelImpl();
        mOrderModel = new OrderModelImpl();
    }

    @Override
    public void selectIntegralOrderDetail(Map<String, String> params) {
        // The dialog is shown before the request so that every failure branch below has something
        // to hide.
        mView.showDialog();
        mModel.selectIntegralOrderDetail(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                IntegralOrderDetailData data;
                // Only JsonParseException is caught here. Other runtime exceptions from parsing
                // are not turned into an error message.
                try {
                    data = gson.fromJson(response.body(), IntegralOrderDetailData.class);
                } catch (JsonParseException e) {
                    data = null;
                }
                // Gson yields null for an empty body, and a missing code would make the switch
                // throw NullPointerException. Both cases are therefore reported as a server error
                // with a null code before the switch is reached.
                if (data == null || data.getCode() == null) {
                    mView.hiddenDialog();
                    mView.showError(null, "\u670d\u52a1\u5668\u9519\u8bef");
                    return;
                }
                String code = data.getCode();
                switch (code){
                    case "0000000":
                        // hiddenDialog is not called on this branch, only on the failure paths.
                        mView.onGetIntegralOrderDetailSuccess(data.getData());
                        break;
                    default:
                        mView.hiddenDialog();
                        mView.showError(data.getCode(), data.getMsg());
                        // After the error is shown, the success callback also receives null. This
                        // gives the view one place to react to "no detail", for example by
                        // clearing stale content.
                        mView.onGetIntegralOrderDetailSuccess(null);
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The base StringCallback handling runs before the view is updated, so whatever it
                // does is kept.
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null, "\u670d\u52a1\u5668\u9519\u8bef");
            }
        });
    }

    @Override
    public void selectLogisticsMessage(Map<String, String> params) {
        mView.showDialog();
        mOrderModel.selectLogisticsMessage(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                LogisticsData data;
                try {
                    data = gson.fromJson(response.body(), LogisticsData.class);
                } catch (JsonParseException e) {
                    data = null;
                }
                // A parse failure, empty body or missing code is not shown as an error. The view
                // only sees null logistics, the same as a non-success code or a network error.
                if (data == null || data.getCode() == null) {
                    mView.onGetLogisticsSuccess(null);
                    return;
                }
                String code = data.getCode();
                switch (code){
                    case "0000000":
                        if(data.getData() != null){
                            mView.onGetLogisticsSuccess(data.getData());
                        }else{
                            mView.onGetLogisticsSuccess(null);
                        }
                        break;
                    default:
                        mView.onGetLogisticsSuccess(null);
                        break;
                }

            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                // Network or HTTP failures end the same way as every other failure: the dialog is
                // hidden and null logistics is passed.
                mView.onGetLogisticsSuccess(null);
            }
        });
    }
}
