/*
 * Presenter that loads recharge records through the shared transaction-record model and hands the
 * record list to the view. Unlike the other request methods here, it does not show the dialog
 * before the request, but it hides the dialog when a reply arrives. Parsing, the null check and
 * the code switch run in that order, with "0000000" as the success code and any other code sent to
 * showError.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.TransactionRecordData;
import com.evdavio.mall.model.ITransactionRecordModel;
import com.evdavio.mall.model.impl.TransactionRecordModelImpl;
import com.evdavio.mall.presenter.IRechargeRecordPresenter;
import com.evdavio.mall.view.iview.IRechargeRecordView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class RechargeRecordPresenterImpl implements IRechargeRecordPresenter {

    private IRechargeRecordView mView;
    private ITransactionRecordModel mModel;

    public RechargeRecordPresenterImpl(IRechargeRecordView view) {
        mView = view;
        mModel = new TransactionRecordModelImpl();
    }

    @Override
    public void selectRechargeRecord(Map<String, String> params) {
        // The same model call serves refund records, so the params alone decide which records come
        // back.
        mModel.selectTransactionRecord(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // A malformed or empty body, or one without a code, is reported as a server error.
                TransactionRecordData transactionRecordData;
                try {
                    transactionRecordData = gson.fromJson(response.body(), TransactionRecordData.class);
                } catch (JsonParseException e) {
                    transactionRecordData = null;
                }
                if (transactionRecordData == null || transactionRecordData.getCode() == null) {
                    mView.showError(null, "服务器错误");
                    return;
                }
                switch (transactionRecordData.getCode()) {
                    case "0000000":
                        // An empty result still counts as success. A missing data object, a null
                        // list or zero entries all reach onGetRechargeRecordSuccess with null, so
                        // the view must accept null as no records.
                        if (transactionRecordData.getData() != null
                                && transactionRecordData.getData().getList() != null
                                && transactionRecordData.getData().getList().size() > 0) {
                            mView.onGetRechargeRecordSuccess(transactionRecordData.getData().getList());
                        } else {
                            mView.onGetRechargeRecordSuccess(null);
                        }
                        break;
                    default:
                        // The server's code and message are passed through unchanged.
                        mView.showError(transactionRecordData.getCode(), transactionRecordData.getMsg());
                        break;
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
