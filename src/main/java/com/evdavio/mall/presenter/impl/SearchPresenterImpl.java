/*
 * Presenter for the search screen. It loads keyword data and deletes search history through a
 * search model, passing the results to the view. Both calls show the dialog and parse the reply
 * with Gson, treating "0000000" as success and sending other codes to showError with the server's
 * message. Keyword loading hides the dialog as soon as a reply arrives. History deletion hides it
 * only on error paths, leaving it up after success for the view to handle.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.SearchKeywordData;
import com.evdavio.mall.model.ISearchModel;
import com.evdavio.mall.model.impl.SearchModelImpl;
import com.evdavio.mall.presenter.ISearchPresenter;
import com.evdavio.mall.view.iview.ISearchView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class SearchPresenterImpl implements ISearchPresenter {

    private ISearchView mView;
    private ISearchModel mModel;

    public SearchPresenterImpl(ISearchView view) {
        mView = view;
        mModel = new SearchModelImpl();
    }

    @Override
    public void selectKeyword(Map<String, String> params) {
        mView.showDialog();
        mModel.selectKeyword(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    SearchKeywordData searchKeywordData = gson.fromJson(response.body(), SearchKeywordData.class);
                    switch (searchKeywordData.getCode()) {
                        case "0000000":
                            // The getData() value, or null when it is absent, goes to the view; an
                            // empty payload is still reported as success.
                            if (searchKeywordData.getData() != null)
                                mView.onGetSearchKeywordSuccess(searchKeywordData.getData());
                            else
                                mView.onGetSearchKeywordSuccess(null);
                            break;
                        default:
                            mView.showError(searchKeywordData.getCode(), searchKeywordData.getMsg());
                            break;
                    }                
                } catch (Exception e) {
                    // Any parse failure is shown with a fixed data-parse message rather than the
                    // unknown-error text used elsewhere. This includes the NullPointerException
                    // from an empty body or a missing code.
                    mView.showError(null, "数据解析错误");                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    @Override
    public void deleteHistorySearch(Map<String, String> params) {
        mView.showDialog();
        mModel.deleteHistorySearch(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is not hidden on success, so it is still showing when
                // onDeleteHistorySearchSuccess runs. Each failure branch below hides it before
                // calling showError.
                Gson gson = new Gson();
                try {
                    BaseData baseData = gson.fromJson(response.body(), BaseData.class);
                    switch (baseData.getCode()) {
                        case "0000000":
                            mView.onDeleteHistorySearchSuccess();
                            break;
                        default:
                            mView.hiddenDialog();
                            mView.showError(baseData.getCode(), baseData.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.hiddenDialog();
                    mView.showError(null, "未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport failures hide the dialog and show a fixed server-error message, as in
                // the other presenters.
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
