/*
 * Loads an integral commodity's detail and the detail of a chosen specification for the view. Both
 * methods follow one pattern: show the dialog, send the map through IntegralCommodityModelImpl,
 * hide the dialog when any reply arrives, parse with Gson, then call the matching success method
 * on the success code or showError otherwise. They differ in the model call, the result type and
 * the fixed parse-failure message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.IntegralCommodityDetailData;
import com.evdavio.mall.bean.SpecificationDetailData;
import com.evdavio.mall.model.IIntegralCommodityModel;
import com.evdavio.mall.model.impl.IntegralCommodityModelImpl;
import com.evdavio.mall.presenter.IIntegralCommodityDetailPresenter;
import com.evdavio.mall.view.iview.IIntegralCommodityDetailView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 积分商品详情
 */

public class IntegralCommodityDetailPresenterImpl implements IIntegralCommodityDetailPresenter {

    private IIntegralCommodityDetailView mView;
    private IIntegralCommodityModel mModel;

    public IntegralCommodityDetailPresenterImpl(IIntegralCommodityDetailView view) {
        this.mView = view;
        // The presenter builds its own model here; it is not passed in.
        mModel = new IntegralCommodityModelImpl();
    }

    @Override
    public void selectIntegralCommodityDetail(Map<String, String> map) {
        // Both callbacks hide this dialog, so every reply, good or failed, dismisses it.
        mView.showDialog();
        mModel.selectIntegralCommodityDetail(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    IntegralCommodityDetailData integralCommodityDetailData = gson.fromJson(response.body(), IntegralCommodityDetailData.class);
                    // A body that parses to null, or a null code, throws at this switch and is
                    // caught below as a generic error with a null code.
                    switch (integralCommodityDetailData.getCode()){
                        case "0000000":
                            // getData() is passed on unchecked, so the view may receive null data
                            // alongside a success code.
                            mView.onGetIntegralCommodityDetailSuccess(integralCommodityDetailData.getData());
                            break;
                        default:
                            mView.showError(integralCommodityDetailData.getCode(), integralCommodityDetailData.getMsg());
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

    @Override
    public void selectSpecificationDetail(Map<String, String> map) {
        mView.showDialog();
        mModel.selectSpecificationDetail(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    SpecificationDetailData specificationDetailData = gson.fromJson(response.body(), SpecificationDetailData.class);
                    switch (specificationDetailData.getCode()){
                        case "0000000":
                            // As with the commodity detail, null data is passed through unchecked.
                            mView.onGetSpecificationDetailSuccess(specificationDetailData.getData());
                            break;
                        default:
                            mView.showError(specificationDetailData.getCode(), specificationDetailData.getMsg());
                            break;
                    }
                } catch (Exception e){
                    // A null body, a null code or bad JSON all end here with a null code.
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
