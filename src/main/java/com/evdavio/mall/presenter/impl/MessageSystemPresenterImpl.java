/*
 * Loads the system-message list and reports it to the view, along the same path as the
 * order-message presenter but through onGetMessageSystemSuccess. The params map goes unchanged to
 * IMessageModel.selectMessage. The callback closes the dialog, decodes the body into MessageData
 * and switches on its code. It then sends either the list, or null, to the view, or the code and
 * message to showError.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.MessageData;
import com.evdavio.mall.model.IMessageModel;
import com.evdavio.mall.model.impl.MessageModelImpl;
import com.evdavio.mall.presenter.IMessageSystemPresenter;
import com.evdavio.mall.view.iview.IMessageSystemView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 消息系统P层实现类
 */
public class MessageSystemPresenterImpl implements IMessageSystemPresenter {

    private IMessageSystemView mView;                   // V层接口
    private IMessageModel mModel;                       // M层接口

    public MessageSystemPresenterImpl(IMessageSystemView view){
        // The model is a MessageModelImpl created for this presenter; the view reference is the
        // only other state.
        mView = view;
        mModel = new MessageModelImpl();
    }

    /**
     * 消息系统列表查询
     */
    @Override
    public void selectMessageSystem(Map<String, String> params) {
        mModel.selectMessage(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                MessageData data = new Gson().fromJson(response.body(),MessageData.class);
                // 请求响应码
                switch (data.getCode()){
                    case "0000000":             // 请求成功
                        // Null data, a null list or a list of size zero all collapse into a null
                        // argument; only a non-empty list reaches the view as a list.
                        if(data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                            mView.onGetMessageSystemSuccess(data.getData().getList());
                        } else {
                            mView.onGetMessageSystemSuccess(null);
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
                // Null is delivered to the success callback after the error message, so the view
                // handles a transport failure like an empty result.
                mView.onGetMessageSystemSuccess(null);
            }
        });
    }

}
