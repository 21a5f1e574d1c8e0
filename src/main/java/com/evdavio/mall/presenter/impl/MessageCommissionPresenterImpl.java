/*
 * Loads commission messages. selectMessageCommission sends the parameters to the message model's
 * selectMessage. The callback hides the dialog, parses the JSON into MessageData, and passes the
 * message list, or the server's code and message, to the view.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.MessageData;
import com.evdavio.mall.model.IMessageModel;
import com.evdavio.mall.model.impl.MessageModelImpl;
import com.evdavio.mall.presenter.IMessageCommissionPresenter;
import com.evdavio.mall.view.iview.IMessageCommissionView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class MessageCommissionPresenterImpl implements IMessageCommissionPresenter{
    private IMessageCommissionView mView;

    private IMessageModel mModel;

    public MessageCommissionPresenterImpl(IMessageCommissionView view){
        this.mView = view;
        this.mModel = new MessageModelImpl();
    }

    @Override
    public void selectMessageCommission(Map<String, String> params) {
        mModel.selectMessage(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                MessageData data = gson.fromJson(response.body(), MessageData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // Null data, a null list and an empty list all reach the view as null.
                        if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                            mView.onGetMessageCommissionSuccess(data.getData().getList());
                        } else {
                            mView.onGetMessageCommissionSuccess(null);
                        }
                        break;
                    default:
                        // Any code other than "0000000" shows the error and skips the list
                        // callback entirely, unlike a transport failure.
                        mView.showError(data.getCode(), data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
                // After the error message, a failed request also ends in the same null-list
                // callback as an empty reply.
                mView.onGetMessageCommissionSuccess(null);
            }
        });
    }
}
