/*
 * Fetches the goods-purchase transaction records and reports them to the view. The request map
 * goes straight to TransactionRecordModelImpl. The anonymous callback hides the dialog, parses the
 * body with Gson into TransactionRecordData, and then calls either onGetGoodPayRecordSuccess or
 * showError.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.TransactionRecordData;
import com.evdavio.mall.model.ITransactionRecordModel;
import com.evdavio.mall.model.impl.TransactionRecordModelImpl;
import com.evdavio.mall.presenter.IGoodPayRecordPresenter;
import com.evdavio.mall.view.iview.IGoodPayRecordView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 商品购买交易记录
 */

public class GoodPayRecordPresenterImpl implements IGoodPayRecordPresenter {

    private IGoodPayRecordView mView;
    private ITransactionRecordModel mModel;

    public GoodPayRecordPresenterImpl(IGoodPayRecordView view) {
        this.mView = view;
        // The presenter builds its own model here; it is not passed in.
        mModel = new TransactionRecordModelImpl();
    }

    @Override
    public void selectGoodPayRecord(Map<String, String> map) {
        // No dialog is shown before this request, yet both callbacks hide it, so any loading
        // dialog has to be shown by the caller beforehand.
        mModel.selectTransactionRecord(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                TransactionRecordData transactionRecordData;
                // A malformed body becomes null instead of throwing, so it takes the same
                // server-error path as a missing code below.
                try {
                    transactionRecordData = gson.fromJson(response.body(), TransactionRecordData.class);
                } catch (JsonParseException e) {
                    transactionRecordData = null;
                }
                // A null code is rejected here because switching on a null String throws a
                // NullPointerException, and this switch is outside the try.
                if (transactionRecordData == null || transactionRecordData.getCode() == null) {
                    mView.showError(null, "服务器错误");
                    return;
                }
                switch (transactionRecordData.getCode()) {
                    case "0000000":
                        // Missing data, a null list and an empty list all report success with
                        // null, so the view must read null as "no records", not as a failure.
                        if(transactionRecordData.getData() == null
                                || transactionRecordData.getData().getList() == null
                                || transactionRecordData.getData().getList().size() <= 0){
                            mView.onGetGoodPayRecordSuccess(null);
                            return;
                        }
                        mView.onGetGoodPayRecordSuccess(transactionRecordData.getData().getList());
                        break;
                    default:
                        mView.showError(transactionRecordData.getCode(), transactionRecordData.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                // Transport failures carry no server code, so null is passed as the code.
                mView.showError(null, "服务器错误");
            }
        });
    }
}
