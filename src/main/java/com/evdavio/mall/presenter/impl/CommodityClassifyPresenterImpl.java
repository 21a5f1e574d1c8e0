/*
 * Loads first- and second-level commodity categories through CommodityClassifyModelImpl and
 * reports the results to the view. Both methods show the dialog and then parse the reply with Gson
 * into a wrapper whose code decides between delivering the list and showing an error. They differ
 * on empty results: an empty first-level list is reported as an error and the success callback is
 * skipped, while an empty second-level list is delivered as null. On first-level success the
 * dialog stays up, and each failure path hides it itself.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.FirstClassifyData;
import com.evdavio.mall.bean.SecondClassifyData;
import com.evdavio.mall.model.ICommodityClassifyModel;
import com.evdavio.mall.model.impl.CommodityClassifyModelImpl;
import com.evdavio.mall.presenter.ICommodityClassifyPresenter;
import com.evdavio.mall.view.iview.ICommodityClassifyView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 商品分类Presenter接口的实现
 */

public class CommodityClassifyPresenterImpl implements ICommodityClassifyPresenter {

    /**
     * Set once in the constructor and used by every callback.
     */
    private ICommodityClassifyView mView;
    private ICommodityClassifyModel mModel;

    public CommodityClassifyPresenterImpl(ICommodityClassifyView view){
        mView = view;
        mModel =  new CommodityClassifyModelImpl();
    }

    @Override
    public void selectFirstClassify(Map<String, String> params){
        mView.showDialog();
        mModel.selectFirstClassify(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try{
                    Gson gson = new Gson();
                    FirstClassifyData data = gson.fromJson(response.body(), FirstClassifyData.class);
                    switch (data.getCode()){
                        case "0000000":
                            // With a list of size 0, the check fails, so the dialog is hidden and
                            // a "no data" error is shown instead of a success call.
                            if(data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0)
                                mView.onGetFirstClassifySuccess(data.getData().getList());
                            else{
                                mView.hiddenDialog();
                                mView.showError(null, "没有可用数据");
                            }

                            break;
                        default:
                            mView.hiddenDialog();
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e) {
                    // A null body makes fromJson return null, and getCode then throws into this
                    // catch.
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
    public void selectSecondClassify(Map<String, String> params){
        mView.showDialog();
        mModel.selectSecondClassify(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Hidden up front, so the branches below only report results.
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    SecondClassifyData data = gson.fromJson(response.body(), SecondClassifyData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            if(data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0)
                                mView.onGetSecondClassifySuccess(data.getData().getList());
                            else
                                mView.onGetSecondClassifySuccess(null);
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    // This also covers a null body, through the null returned by fromJson.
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
}
