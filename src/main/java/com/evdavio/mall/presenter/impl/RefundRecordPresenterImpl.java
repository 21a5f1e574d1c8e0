/*
 * Presenter that loads refund records and passes them to the view, using the same
 * transaction-record model call as the recharge-record presenter. The request starts without
 * showing the dialog, and the dialog is hidden on either reply. The body is then parsed, checked
 * for a code and switched on it, with "0000000" as success. Other codes go to showError with the
 * server's message, and transport failures get a fixed server-error message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.TransactionRecordData;
import com.evdavio.mall.model.ITransactionRecordModel;
import com.evdavio.mall.model.impl.TransactionRecordModelImpl;
import com.evdavio.mall.presenter.IRefundRecordPresenter;
import com.evdavio.mall.view.iview.IRefundRecordView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class RefundRecordPresenterImpl implements IRefundRecordPresenter {

    private IRefundRecordView mView;
    private ITransactionRecordModel mModel;

    public RefundRecordPresenterImpl(IRefundRecordView view) {
        mView = view;
        mModel = new TransactionRecordModelImpl();
    }

    @Override
    public void selectRefundRecord(Map<String, String> params) {
        // The recharge-record screen uses this same model method, so only the contents of params
        // separate refund records from recharge records.
        mModel.selectTransactionRecord(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // A malformed, empty or code-less body is reported as a server error.
                TransactionRecordData transactionRecordData;
                try {
                    transactionRecordData = gson.fromJson(response.body(), TransactionRecordData.class);
                } catch (JsonParseException e) {
                    // Clearing the result lets the single null check below handle bad JSON, an
                    // empty body and a missing code alike.
                    transactionRecordData = null;
                }
                if (transactionRecordData == null || transactionRecordData.getCode() == null) {
                    mView.showError(null, "服务器错误");
                    return;
                }
                switch (transactionRecordData.getCode()) {
                    case "0000000":
                        // A successful reply with no data, no list or an empty list calls
                        // onGetRefundRecordSuccess with null rather than an empty list.
                        if (transactionRecordData.getData() != null
                                && transactionRecordData.getData().getList() != null
                                && transactionRecordData.getData().getList().size() > 0) {
                            mView.onGetRefundRecordSuccess(transactionRecordData.getData().getList());
                        } else {
                            mView.onGetRefundRecordSuccess(null);
                        }
                        break;
                    default:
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
