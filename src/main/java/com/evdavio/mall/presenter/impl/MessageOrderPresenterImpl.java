/*
 * Fetches the order-message list through the message model and hands the outcome to the view.
 * selectMessageOrder passes the caller's params unchanged to IMessageModel.selectMessage. The
 * anonymous StringCallback closes the view's dialog, parses the body with Gson into MessageData,
 * and switches on the response code. The success code sends the list, or null, to the view; any
 * other code goes to showError.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.MessageData;
import com.evdavio.mall.model.IMessageModel;
import com.evdavio.mall.model.impl.MessageModelImpl;
import com.evdavio.mall.presenter.IMessageOrderPresenter;
import com.evdavio.mall.view.iview.IMessageOrderView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 消息订单P层实现类
 */
public class MessageOrderPresenterImpl implements IMessageOrderPresenter {

    private IMessageOrderView mView;                    // V层接口
    private IMessageModel mModel;                       // M层接口

    public MessageOrderPresenterImpl(IMessageOrderView view){
        // Keeps the view and creates a MessageModelImpl for this presenter; these two fields are
        // its only state.
        mView = view;
        mModel = new MessageModelImpl();
    }

    /**
     * 消息订单列表查询
     */
    @Override
    public void selectMessageOrder(Map<String, String> params) {
        mModel.selectMessage(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                MessageData data = new Gson().fromJson(response.body(),MessageData.class);
                // 请求响应码
                switch (data.getCode()){
                    case "0000000":             // 请求成功
                        // A missing data object, a missing list or a zero-length list all become
                        // null, so the view never receives an empty list. A list of three messages
                        // is passed through as is.
                        if(data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                            mView.onGetMessageOrderSuccess(data.getData().getList());
                        } else {
                            mView.onGetMessageOrderSuccess(null);
                        }
                        break;
                    default:
                        mView.showError(data.getCode(),data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
                // After the error message, null is also sent to the list callback, so the view
                // gets the same signal it gets for a successful empty response.
                mView.onGetMessageOrderSuccess(null);
            }
        });
    }

}
