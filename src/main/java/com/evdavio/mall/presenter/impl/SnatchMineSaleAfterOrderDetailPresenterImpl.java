/*
 * Backs an after-sale order detail screen: it loads the refund detail and sends the refuse, agree
 * and confirm-receive actions. Each method opens the view's dialog and calls the snatch-hall model
 * with the caller's map. It hides the dialog as soon as any reply arrives, then decodes the reply
 * with Gson. Code "0000000" triggers the matching view success callback; any other code, or a
 * transport error, goes to showError with the server code or with null.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.RefundOrderDetailData;
import com.evdavio.mall.model.ISnatchHallModel;
import com.evdavio.mall.model.impl.SnatchHallModelImpl;
import com.evdavio.mall.presenter.ISnatchMineSaleAfterOrderDetailPresenter;
import com.evdavio.mall.view.iview.ISnatchMineSaleAfterOrderDetailView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class SnatchMineSaleAfterOrderDetailPresenterImpl implements ISnatchMineSaleAfterOrderDetailPresenter {

    private ISnatchMineSaleAfterOrderDetailView mView;

    private ISnatchHallModel mModel;

    public SnatchMineSaleAfterOrderDetailPresenterImpl(ISnatchMineSaleAfterOrderDetailView view){
        this.mView = view;
        this.mModel = new SnatchHallModelImpl();
    }

    @Override
    public void selectRefundOrderDetail(Map<String, String> map) {
        mView.showDialog();
        mModel.selectRefundOrderDetail(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                // RefundOrderDetailData carries the code, the message and the detail payload; only
                // the payload is handed on.
                final RefundOrderDetailData data = new Gson().fromJson(response.body(), RefundOrderDetailData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // 成功
                        mView.onGetSaleAfterOrderDetailSuccess(data.getData());

                        break;
                    default:
                        // 失败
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

    @Override
    public void refuseSnatchSaleAfterOrder(Map<String, String> map) {
        mView.showDialog();
        mModel.refuseSnatchSaleAfterOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                // Action replies only need the code and the message, so they are read as plain
                // BaseData.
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
    public void agreeSnatchSaleAfterOrder(Map<String, String> map) {
        mView.showDialog();
        mModel.refuseSnatchSaleAfterOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                final BaseData data = new Gson().fromJson(response.body(), BaseData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // 成功
                        mView.onAgreeSnatchSaleAfterSuccess();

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
        // The caller's map is handed to the model without change; the presenter adds no keys of
        // its own.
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

                // Every failure in this class ends either here or in a default branch, so
                // showError is the view's single error path.
                mView.showError(null, "服务器错误");
            }
        });
    }


}
