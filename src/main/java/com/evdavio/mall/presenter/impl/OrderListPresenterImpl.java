/*
 * Runs the order-list screen: selectOrder fetches the orders, and the delete, cancel and
 * confirm-receipt methods act on one order, all through the order model with Gson-parsed OrderData
 * replies. Only code "0000000" is treated as success. Other codes go to showError with the
 * server's msg, unparsable bodies to the parse-error text and network failures to the server-error
 * text. The row actions carry the list position the caller passed in and hand it back on success,
 * so the view can update that row alone.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.OrderData;
import com.evdavio.mall.model.IOrderModel;
import com.evdavio.mall.model.impl.OrderModelImpl;
import com.evdavio.mall.presenter.IOrderListPresenter;
import com.evdavio.mall.view.iview.IOrderListView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 订单列表
 */
public class OrderListPresenterImpl implements IOrderListPresenter {
    private IOrderListView mView;
    private IOrderModel mModel;

    public OrderListPresenterImpl(IOrderListView mView) {
        this.mView=mView;
        mModel=new OrderModelImpl();
    }

    @Override
    public void selectOrder(Map<String, String> map) {
        // selectOrder does not open the dialog, yet both callbacks hide it, so whether a dialog
        // shows during list loads is up to the caller.
        mModel.selectOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson=new Gson();
                try {
                    OrderData data=gson.fromJson(response.body(),OrderData.class);
                    String code=data.getCode();
                    switch (code){
                        case "0000000":
                            // A missing data object, a missing list or an empty list all become
                            // null, so the view has one case for no orders; a reply whose list has
                            // size 0 reaches onGetOrderListSuccess as null, not as an empty list.
                            if(data.getData()!=null&&data.getData().getList()!=null&&data.getData().getList().size()>0){
                                mView.onGetOrderListSuccess(data.getData().getList());
                            }else{
                                mView.onGetOrderListSuccess(null);
                            }
                            break;
                        default:
                            // On a failed query only showError runs; onGetOrderListSuccess is not
                            // called.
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
    public void deleteOrder(Map<String, String> map, final int position) {
        mView.showDialog();
        mModel.deleteOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson=new Gson();
                try {
                    OrderData data=gson.fromJson(response.body(),OrderData.class);
                    String code=data.getCode();
                    switch (code){
                        case "0000000":
                            mView.onDeleteOrderSuccess(position);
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
    public void cancelOrder(Map<String, String> map, final int position) {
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
                            mView.onCancelOrderSuccess(position);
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
    public void confirmReceive(Map<String, String> map, final int position) {
        mView.showDialog();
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
                            mView.onConfirmReceiveSuccess(position);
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
}
