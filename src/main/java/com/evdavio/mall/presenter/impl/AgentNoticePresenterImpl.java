/*
 * Fetches an agent notice through an AgentRechargeModelImpl and forwards only the notice's detail
 * to the view. The request shows the view's dialog, and both callbacks hide it first. The body is
 * parsed with Gson, and its code decides between success and passing the server's code and message
 * to showError.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.AgentNoticeData;
import com.evdavio.mall.model.IAgentRechargeModel;
import com.evdavio.mall.model.impl.AgentRechargeModelImpl;
import com.evdavio.mall.presenter.IAgentNoticePresenter;
import com.evdavio.mall.view.iview.IAgentNoticeView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class AgentNoticePresenterImpl implements IAgentNoticePresenter {

    private IAgentNoticeView mView;
    private IAgentRechargeModel mModel;

    public AgentNoticePresenterImpl(IAgentNoticeView view) {
        mView = view;
        mModel = new AgentRechargeModelImpl();
    }

    @Override
    public void selectAgentNotice(Map<String,String> map) {
        mView.showDialog();
        mModel.selectAgentNotice(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                AgentNoticeData data = gson.fromJson(response.body(), AgentNoticeData.class);
                String code = data.getCode();
                switch (code) {
                    case "0000000":
                        // A success code alone is not enough: a missing data object is reported as
                        // "数据错误" (data error) rather than being dereferenced for its detail.
                        if (data.getData() != null) {
                            mView.onGetAgentNoticeSuccess(data.getData().getDetail());
                        } else {
                            mView.showError(null, "数据错误");
                        }
                        break;
                    default:
                        mView.showError(data.getCode(), data.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The base callback's error handling runs before the dialog is hidden and the
                // error is shown.
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
