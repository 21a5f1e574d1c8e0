/*
 * Presenter that fetches recharge parameters through a recharge model and hands the parsed
 * PayOrderData payload to the view. The dialog is shown before the request and hidden as soon as
 * either callback fires. A "0000000" code passes getData() on, and any other code goes to
 * showError with the server's message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.PayOrderData;
import com.evdavio.mall.model.IRechargeModel;
import com.evdavio.mall.model.impl.RechargeModelImpl;
import com.evdavio.mall.presenter.IRechargePresenter;
import com.evdavio.mall.view.iview.IRechargeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class RechargePresenterImpl implements IRechargePresenter {

    private IRechargeView mView;
    private IRechargeModel mModel;

    public RechargePresenterImpl(IRechargeView view) {
        mView = view;
        mModel = new RechargeModelImpl();
    }

    @Override
    public void selectRechargeParam(Map<String, String> params) {
        mView.showDialog();
        mModel.selectRechargeParam(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    PayOrderData payOrderData = gson.fromJson(response.body(), PayOrderData.class);
                    // Gson returns null for an empty body, and a reply without a code would make
                    // the string switch throw. Both cases become the fixed unknown-error message
                    // before the switch runs.
                    if (payOrderData == null || payOrderData.getCode() == null) {
                        mView.showError(null, "未知错误");
                        return;
                    }
                    switch (payOrderData.getCode()) {
                        case "0000000":
                            mView.onGetRechargeParamsSuccess(payOrderData.getData());
                            break;
                        default:
                            mView.showError(payOrderData.getCode(), payOrderData.getMsg());
                            break;
                    }
                } catch (JsonSyntaxException e) {
                    mView.showError(null, "未知错误");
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
