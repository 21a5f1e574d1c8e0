/*
 * Loads the after-sale order list and cancels or deletes single entries through an OrderModelImpl
 * built in the constructor. Each request hands the caller's parameter map to the model. Its
 * StringCallback hides the view's dialog, parses the body with Gson inside a try/catch, and routes
 * code "0000000" to a success method and any other code to showError. The cancel and delete calls
 * carry a list position through the callback unchanged and return it to the view on success.
 * Transport failures report a null code with a fixed message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.OrderAfterSaleData;
import com.evdavio.mall.model.IOrderModel;
import com.evdavio.mall.model.impl.OrderModelImpl;
import com.evdavio.mall.presenter.IOrderAfterSalePresenter;
import com.evdavio.mall.view.iview.IOrderAfterSaleView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class OrderAfterSalePresenterImpl implements IOrderAfterSalePresenter {

    /**
     * Receives list data, position-based success calls and errors. It is assigned once in the
     * constructor.
     */
    private IOrderAfterSaleView mView;
    /**
     * Each presenter builds its own OrderModelImpl.
     */
    private IOrderModel mModel;

    public OrderAfterSalePresenterImpl(IOrderAfterSaleView view) {
        mView = view;
        mModel = new OrderModelImpl();
    }

    /**
     * Fetches the list. This method does not call showDialog itself, yet both callbacks still call
     * hiddenDialog.
     */
    @Override
    public void selectAfterSaleOrder(Map<String, String> params) {
        mModel.selectAfterSaleOrder(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    OrderAfterSaleData data = gson.fromJson(response.body(), OrderAfterSaleData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // A missing data object, a missing list and an empty list all reach
                            // the view as null. For example, a response whose list has size 0
                            // produces onGetAfterSaleOrderListSuccess(null), never an empty list.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetAfterSaleOrderListSuccess(data.getData().getList());
                            } else {
                                mView.onGetAfterSaleOrderListSuccess(null);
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

    /**
     * The callback captures postion and passes it back unchanged. The view therefore receives the
     * index it supplied when the request started, whatever happened to its list in the meantime.
     */
    @Override
    public void  cancelApply(Map<String, String> params, int postion) {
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
                            mView.onCancelApplySuccess(postion);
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
     * Deletes one entry. The flow matches cancelApply, with the position handed to
     * onDeleteAfterSaleOrderSuccess.
     */
    @Override
    public void deleteAfterSaleOrder(Map<String, String> params, int postion) {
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
                            mView.onDeleteAfterSaleOrderSuccess(postion);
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
