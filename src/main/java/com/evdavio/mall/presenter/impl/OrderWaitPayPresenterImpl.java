/*
 * Loads the orders awaiting payment: selectOrder passes the query map to the order model and maps
 * the parsed OrderData reply onto the view. A success code with orders gives the list, a success
 * code with no orders gives null, and any other outcome ends in showError.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.OrderData;
import com.evdavio.mall.model.IOrderModel;
import com.evdavio.mall.model.impl.OrderModelImpl;
import com.evdavio.mall.presenter.IOrderWaitPayPresenter;
import com.evdavio.mall.view.iview.IOrderWaitPayView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 待付款订单
 */
public class OrderWaitPayPresenterImpl implements IOrderWaitPayPresenter {
    private IOrderWaitPayView mView;
    private IOrderModel mModel;

    public OrderWaitPayPresenterImpl(IOrderWaitPayView mView) {
        this.mView=mView;
        mModel=new OrderModelImpl();
    }

    @Override
    public void selectOrder(Map<String, String> map) {
        // No dialog is opened here, but both callbacks hide it, so it is closed whichever way the
        // request ends.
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
                            // The checks run left to right, so getList is never called on a null
                            // data object; an empty list is reported as null rather than as an
                            // empty list.
                            if(data.getData()!=null&&data.getData().getList()!=null&&data.getData().getList().size()>0){
                                mView.onGetOrderListSuccess(data.getData().getList());
                            }else{
                                mView.onGetOrderListSuccess(null);
                            }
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
