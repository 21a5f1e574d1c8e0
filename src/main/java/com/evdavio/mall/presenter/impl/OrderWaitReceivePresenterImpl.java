/*
 * Loads the orders awaiting receipt: selectOrder sends the query map through the order model and
 * turns the parsed OrderData reply into either a list, null for no orders, or an error. Network
 * failures and unparsable bodies both end in showError with a null code.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.OrderData;
import com.evdavio.mall.model.IOrderModel;
import com.evdavio.mall.model.impl.OrderModelImpl;
import com.evdavio.mall.presenter.IOrderWaitReceivePresenter;
import com.evdavio.mall.view.iview.IOrderWaitReceiveView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 待收货订单
 */
public class OrderWaitReceivePresenterImpl implements IOrderWaitReceivePresenter {
    private IOrderWaitReceiveView mView;
    private IOrderModel mModel;

    public OrderWaitReceivePresenterImpl(IOrderWaitReceiveView mView) {
        this.mView=mView;
        mModel=new OrderModelImpl();
    }

    @Override
    public void selectOrder(Map<String, String> map) {
        // This method never opens the dialog, yet both callbacks close it, so it is hidden after
        // any reply.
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
                            // Null data, a null list and a list of size 0 all reach
                            // onGetOrderListSuccess as null, giving the view a single empty case.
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
