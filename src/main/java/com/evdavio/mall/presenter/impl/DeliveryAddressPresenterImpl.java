/*
 * Fetches the user's delivery addresses through an address model and passes them to the view,
 * either as a non-empty list or as null when there are none. Both callbacks call hiddenDialog, but
 * this class never calls showDialog. Error codes show the server's code and message, and parse
 * failures show a fixed text.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.DeliveryAddressData;
import com.evdavio.mall.model.IDeliveryAddressModel;
import com.evdavio.mall.model.impl.DeliveryAddressModelImpl;
import com.evdavio.mall.presenter.IDeliveryAddressPresenter;
import com.evdavio.mall.view.iview.IDeliveryAddressView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class DeliveryAddressPresenterImpl implements IDeliveryAddressPresenter {

    private IDeliveryAddressModel mModel;
    private IDeliveryAddressView mView;

    public DeliveryAddressPresenterImpl(IDeliveryAddressView view) {
        this.mView = view;
        mModel = new DeliveryAddressModelImpl();
    }

    @Override
    public void selectDeliveryAddress(Map<String, String> params) {
        mModel.selectDeliveryAddress(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    // Gson returns null for a null body, and a switch on a null code throws; both
                    // land in the catch with the parse-error text.
                    DeliveryAddressData data = gson.fromJson(response.body(), DeliveryAddressData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // Null data, a null list and an empty list all give null, so the view
                            // never receives an empty list.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetDeliveryAddressSuccess(data.getData().getList());
                            } else {
                                mView.onGetDeliveryAddressSuccess(null);
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null, "数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network or HTTP failures show a fixed server-error text with no code, separate
                // from the parse-error text above.
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

}
