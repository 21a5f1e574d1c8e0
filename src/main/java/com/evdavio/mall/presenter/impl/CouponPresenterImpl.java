/*
 * Drives a coupon screen with two requests on one coupon model: selectCoupon lists system coupons
 * and receiveCoupon claims one. Both show the view's loading dialog first, parse the body with
 * Gson and treat code "0000000" as success. They differ in when the dialog is closed. selectCoupon
 * closes it as soon as any response arrives. receiveCoupon closes it only on its failure paths.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.SystemCouponData;
import com.evdavio.mall.model.ICouponModel;
import com.evdavio.mall.model.impl.CouponModelImpl;
import com.evdavio.mall.presenter.ICouponPresenter;
import com.evdavio.mall.view.iview.ICouponView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class CouponPresenterImpl implements ICouponPresenter {

    private ICouponModel mModel;
    private ICouponView mView;

    public CouponPresenterImpl(ICouponView view) {
        this.mView = view;
        mModel = new CouponModelImpl();
    }

    @Override
    public void selectCoupon(Map<String, String> params) {
        mView.showDialog();
        mModel.selectCoupon(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    SystemCouponData data = gson.fromJson(response.body(), SystemCouponData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // Null data, a null list and an empty list are all collapsed to null
                            // before they reach the view.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetSystemCouponSuccess(data.getData().getList());
                            } else {
                                mView.onGetSystemCouponSuccess(null);
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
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

    @Override
    public void receiveCoupon(Map<String, String> params) {
        mView.showDialog();
        mModel.receiveCoupon(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    // A null body or a missing code causes an exception; the catch then hides the
                    // dialog and shows a generic error.
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // On this path onReceiveCouponSuccess is the only view call, and
                            // hiddenDialog is not invoked.
                            mView.onReceiveCouponSuccess();
                            break;
                        default:
                            // Each non-success branch hides the dialog itself, because onSuccess
                            // has no shared hiddenDialog call at its start.
                            mView.hiddenDialog();
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.hiddenDialog();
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
