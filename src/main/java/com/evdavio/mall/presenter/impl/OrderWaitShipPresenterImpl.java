/*
 * Loads the orders awaiting shipment: selectOrder forwards the query map to the order model,
 * parses the reply as OrderData and reports a list, null for no orders, or an error. Only code
 * "0000000" counts as success; others are shown with the server's msg.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.OrderData;
import com.evdavio.mall.model.IOrderModel;
import com.evdavio.mall.model.impl.OrderModelImpl;
import com.evdavio.mall.presenter.IOrderWaitShipPresenter;
import com.evdavio.mall.view.iview.IOrderWaitShipView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 待发货
 */
public class OrderWaitShipPresenterImpl implements IOrderWaitShipPresenter {
    private IOrderWaitShipView mView;
    private IOrderModel mModel;

    public OrderWaitShipPresenterImpl(IOrderWaitShipView mView) {
        this.mView=mView;
        mModel=new OrderModelImpl();
    }

    @Override
    public void selectOrder(Map<String, String> map) {
        // The dialog is not opened here, but it is hidden first in both callbacks, so any reply
        // closes it.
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
                            // Short-circuit order keeps getList from running on null data; an
                            // empty list is passed on as null, not as an empty list.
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
