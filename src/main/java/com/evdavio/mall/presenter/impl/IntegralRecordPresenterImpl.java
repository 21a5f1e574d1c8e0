/*
 * Loads the points record list through the commodity model and hands the view either a non-empty
 * list or null. Each call to selectIntegralRecord triggers one request. Its callback hides the
 * dialog and then reports a list, null, the server's code and message, or a fixed local message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.IntegralRecordData;
import com.evdavio.mall.model.IIntegralCommodityModel;
import com.evdavio.mall.model.impl.IntegralCommodityModelImpl;
import com.evdavio.mall.presenter.IIntegralRecordPresenter;
import com.evdavio.mall.view.iview.IIntegralRecordView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class IntegralRecordPresenterImpl implements IIntegralRecordPresenter {
    private IIntegralRecordView mView;
    private IIntegralCommodityModel mModel;

    public IntegralRecordPresenterImpl(IIntegralRecordView view){
        this.mView = view;
        mModel = new IntegralCommodityModelImpl();
    }

    @Override
    public void selectIntegralRecord(Map<String, String> params) {
        // No showDialog is called before this request. Both callback branches still call
        // hiddenDialog.
        mModel.selectIntegralRecord(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                Gson gson = new Gson();
                try {
                    IntegralRecordData data = gson.fromJson(response.body(), IntegralRecordData.class);
                    String code = data.getCode();
                    switch (code){
                        case "0000000":
                            // A null data object, a null list and an empty list all collapse to
                            // null. The view therefore gets either at least one record or null,
                            // never an empty list.
                            if(data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0){
                                mView.onGetIntegralRecordSuccess(data.getData().getList());
                            }else{
                                mView.onGetIntegralRecordSuccess(null);
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null, "\u672a\u77e5\u9519\u8bef");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "\u670d\u52a1\u5668\u9519\u8bef");
            }
        });
    }
}
