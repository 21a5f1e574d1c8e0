/*
 * Fetches the integral exchange records and reports them to the view. The request map goes to
 * IntegralCommodityModelImpl. The callback hides the dialog, parses the body with Gson into
 * ExchangeRecordData, and calls onGetExchangeRecordSuccess or showError.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.ExchangeRecordData;
import com.evdavio.mall.model.IIntegralCommodityModel;
import com.evdavio.mall.model.impl.IntegralCommodityModelImpl;
import com.evdavio.mall.presenter.IIntegralExchangeRecordPresenter;
import com.evdavio.mall.view.iview.IIntegralExchangeRecordView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 积分兑换记录
 */

public class IntegralExchangeRecordPresenterImpl implements IIntegralExchangeRecordPresenter {

    private IIntegralExchangeRecordView mView;
    private IIntegralCommodityModel mModel;

    public IntegralExchangeRecordPresenterImpl(IIntegralExchangeRecordView view) {
        this.mView = view;
        mModel = new IntegralCommodityModelImpl();
    }

    @Override
    public void selectExchangeRecord(Map<String, String> map) {
        // No dialog is shown here, yet both callbacks hide it, so any loading dialog must be shown
        // by the caller first.
        mModel.selectExchangeRecord(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    ExchangeRecordData exchangeRecordData = gson.fromJson(response.body(), ExchangeRecordData.class);
                    // A body that parses to null, or a null code, throws here and falls to the
                    // catch below.
                    switch (exchangeRecordData.getCode()){
                        case "0000000":
                            // Missing data, a null list and an empty list all report success with
                            // null, so the view must read null as "no records".
                            if(exchangeRecordData.getData() == null
                                    || exchangeRecordData.getData().getList() == null
                                    || exchangeRecordData.getData().getList().size() <= 0){
                                mView.onGetExchangeRecordSuccess(null);
                                return;
                            }
                            mView.onGetExchangeRecordSuccess(exchangeRecordData.getData().getList());
                            break;
                        default:
                            mView.showError(exchangeRecordData.getCode(), exchangeRecordData.getMsg());
                            break;
                    }
                } catch (Exception e){
                    mView.showError(null, "未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                // Transport failures carry no server code, so null goes to showError.
                mView.showError(null, "服务器错误");
            }
        });
    }
}
