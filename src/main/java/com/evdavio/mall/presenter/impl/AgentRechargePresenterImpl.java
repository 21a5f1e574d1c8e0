/*
 * Sends three agent requests through one AgentRechargeModelImpl: reading agent info, upgrading and
 * recharging. Each shows the view's dialog before the call and answers through the view. A code of
 * "0000000" means success, any other code forwards the server's code and message, and a transport
 * failure shows a fixed server-error text. The dialog rules differ: info and recharge hide the
 * dialog at the start of every callback, while the upgrade leaves it shown after a success.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.AgentInfoData;
import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.PayOrderData;
import com.evdavio.mall.model.IAgentRechargeModel;
import com.evdavio.mall.model.impl.AgentRechargeModelImpl;
import com.evdavio.mall.presenter.IAgentRechargePresenter;
import com.evdavio.mall.view.iview.IAgentRechargeView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class AgentRechargePresenterImpl implements IAgentRechargePresenter {

    private IAgentRechargeView mView;
    private IAgentRechargeModel mModel;

    public AgentRechargePresenterImpl(IAgentRechargeView view) {
        mView = view;
        mModel = new AgentRechargeModelImpl();
    }

    @Override
    public void selectAgentInfo(Map<String,String> map) {
        // The dialog is shown before the request, and both callbacks below hide it before doing
        // anything else.
        mView.showDialog();
        mModel.selectAgentInfo(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // Besides malformed JSON, the try covers a null parse result and a null code, and
                // all of these are shown as a parse error.
                try {
                    AgentInfoData data = gson.fromJson(response.body(), AgentInfoData.class);
                    String code = data.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onGetAgentInfoSuccess(data.getData());
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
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

    @Override
    public void agentUpgrade(Map<String,String> map) {
        mView.showDialog();
        mModel.agentUpgrade(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // There is no hiddenDialog call here: the dialog stays shown when the upgrade
                // succeeds, and each failure branch below and in onError closes it itself.
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    String code = data.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onAgentUpgradeSuccess();
                            break;
                        default:
                            mView.hiddenDialog();
                            mView.showError(data.getCode(), data.getMsg());
                    }
                } catch (Exception e) {
                    // Parse failures also close the dialog, because the top of this callback left
                    // it open.
                    mView.hiddenDialog();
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

    @Override
    public void rechargeAgent(Map<String,String> map) {
        mView.showDialog();
        mModel.rechargeAgent(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                PayOrderData data = gson.fromJson(response.body(), PayOrderData.class);
                String code = data.getCode();
                switch (code) {
                    case "0000000":
                        // Only the payload inside PayOrderData, not the wrapper, is passed on as
                        // the pre-pay detail.
                        mView.onGetPrePayDetailSuccess(data.getData());
                        break;
                    default:
                        mView.showError(data.getCode(), data.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
