/*
 * Loads the current user's coupons through a coupon model and reports them to a view, with the
 * view's loading dialog shown for the length of the request. The body is parsed with Gson: code
 * "0000000" delivers the list, any other code shows the server's code and message, and any
 * exception, such as one from a null body, shows a generic error.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.MineCouponData;
import com.evdavio.mall.model.ICouponModel;
import com.evdavio.mall.model.impl.CouponModelImpl;
import com.evdavio.mall.presenter.ICouponMinePresenter;
import com.evdavio.mall.view.iview.ICouponMineView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class CouponMinePresenterImpl implements ICouponMinePresenter {

    private ICouponModel mModel;
    private ICouponMineView mView;

    public CouponMinePresenterImpl(ICouponMineView view) {
        this.mView = view;
        mModel = new CouponModelImpl();
    }

    @Override
    public void selectMyCoupon(Map<String, String> params) {
        mView.showDialog();
        mModel.selectMyCoupon(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    MineCouponData data = gson.fromJson(response.body(), MineCouponData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // A missing data object, a missing list or an empty list all become
                            // null, so the view gets either a non-empty list or null.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetMyCouponSuccess(data.getData().getList());
                            } else {
                                mView.onGetMyCouponSuccess(null);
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
                // Network or HTTP failures close the dialog opened before the request and show a
                // fixed server-error text with no code.
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

}
