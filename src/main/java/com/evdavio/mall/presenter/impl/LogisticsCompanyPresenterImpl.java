/*
 * Loads the list of logistics companies through its model and always finishes by calling
 * onGetLogisticsCompanySuccess exactly once, with a non-empty list or null. selectLogisticsCompany
 * calls showDialog before the request. Each callback branch hides the dialog. A non-success code
 * or a network error also shows an error before the null list is delivered, while a parse failure
 * delivers null silently.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.LogisticsCompanyData;
import com.evdavio.mall.model.ILogisticsCompanyModel;
import com.evdavio.mall.model.impl.LogisticsCompanyModelImpl;
import com.evdavio.mall.presenter.ILogisticsCompanyPresenter;
import com.evdavio.mall.view.iview.ILogisticsCompanyView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class LogisticsCompanyPresenterImpl implements ILogisticsCompanyPresenter {
    private ILogisticsCompanyView mView;
    private ILogisticsCompanyModel mModel;

    public LogisticsCompanyPresenterImpl(ILogisticsCompanyView view){
        this.mView = view;
        mModel = new LogisticsCompanyModelImpl();
    }

    @Override
    public void selectLogisticsCompany(Map<String, String> params) {
        mView.showDialog();
        mModel.selectLogisticsCompany(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                LogisticsCompanyData data;
                try {
                    data = gson.fromJson(response.body(), LogisticsCompanyData.class);
                } catch (JsonParseException e) {
                    data = null;
                }
                // A missing object or code is not shown as an error. The view just receives null,
                // so it can still leave its loading state.
                if (data == null || data.getCode() == null) {
                    mView.onGetLogisticsCompanySuccess(null);
                    return;
                }
                String code = data.getCode();
                switch (code){
                    case "0000000":
                        // Null data, a null list and an empty list are all passed on as null. For
                        // example, a list of size 0 becomes null.
                        if(data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0){
                            mView.onGetLogisticsCompanySuccess(data.getData().getList());
                        }else{
                            mView.onGetLogisticsCompanySuccess(null);
                        }
                        break;
                    default:
                        // The error is shown first and then the null list. The view sees the
                        // message before its list callback runs.
                        mView.showError(data.getCode(), data.getMsg());
                        mView.onGetLogisticsCompanySuccess(null);
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The base class handling runs first. Then the dialog is hidden, the error is
                // shown and a null list is delivered, matching the non-success branch.
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null, "\u670d\u52a1\u5668\u9519\u8bef");
                mView.onGetLogisticsCompanySuccess(null);
            }
        });
    }
}
