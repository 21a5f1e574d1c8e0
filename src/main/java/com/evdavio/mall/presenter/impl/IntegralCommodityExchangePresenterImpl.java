/*
 * Backs the integral exchange screen: loading delivery addresses, verifying the payment password
 * and confirming an exchange. Address requests go through DeliveryAddressModelImpl and the other
 * two through IntegralCommodityModelImpl. Every method shows the dialog first and parses replies
 * with Gson. Password verification leaves the dialog showing when it reports a result; the other
 * two methods hide it as soon as a reply arrives.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.DeliveryAddressData;
import com.evdavio.mall.bean.PaypassVerificationData;
import com.evdavio.mall.model.IDeliveryAddressModel;
import com.evdavio.mall.model.IIntegralCommodityModel;
import com.evdavio.mall.model.impl.DeliveryAddressModelImpl;
import com.evdavio.mall.model.impl.IntegralCommodityModelImpl;
import com.evdavio.mall.presenter.IIntegralCommodityExchangePresenter;
import com.evdavio.mall.view.iview.IIntegralCommodityExchangeView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 积分商品兑换
 */

public class IntegralCommodityExchangePresenterImpl implements IIntegralCommodityExchangePresenter {

    private IIntegralCommodityExchangeView mView;
    private IIntegralCommodityModel mModel;
    /**
     * Separate model used only by the delivery-address query.
     */
    private IDeliveryAddressModel mAddressModel;

    public IntegralCommodityExchangePresenterImpl(IIntegralCommodityExchangeView view) {
        this.mView = view;
        mModel = new IntegralCommodityModelImpl();
        mAddressModel = new DeliveryAddressModelImpl();
    }

    @Override
    public void selectDeliveryAddress(Map<String, String> map) {
        mView.showDialog();
        mAddressModel.selectDeliveryAddress(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    DeliveryAddressData deliveryAddressData = gson.fromJson(response.body(), DeliveryAddressData.class);
                    switch (deliveryAddressData.getCode()){
                        case "0000000":
                            // Null data, a null list and an empty list all report success with
                            // null, so the view never receives an empty address list.
                            if(deliveryAddressData.getData() == null
                                    || deliveryAddressData.getData().getList() == null
                                    || deliveryAddressData.getData().getList().size() <= 0){
                                mView.onGetDeliveryAddressSuccess(null);
                                return;
                            }
                            mView.onGetDeliveryAddressSuccess(deliveryAddressData.getData().getList());
                            break;
                        default:
                            mView.showError(deliveryAddressData.getCode(), deliveryAddressData.getMsg());
                            break;
                    }
                } catch (Exception e){
                    // Parse failures land here with a null code, including a null body or a null
                    // code that makes the switch throw.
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
    public void paypassVerification(Map<String, String> map) {
        mView.showDialog();
        mModel.paypassVerification(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is not hidden on entry: on the success path it stays up, and only the
                // error branches below close it.
                Gson gson = new Gson();
                try {
                    PaypassVerificationData paypassVerificationData = gson.fromJson(response.body(), PaypassVerificationData.class);
                    switch (paypassVerificationData.getCode()){
                        case "0000000":
                            // The result string from the reply is forwarded as it is, and the
                            // method returns so the fallback below is skipped.
                            if(paypassVerificationData.getData() != null){
                                mView.onGetPaypassVerifyResultSuccess(paypassVerificationData.getData().getResult());
                                return;
                            }
                            // Fallback result used when the reply has a success code but no data.
                            mView.onGetPaypassVerifyResultSuccess("0");
                            break;
                        default:
                            // The error branches hide the dialog themselves because it was not
                            // hidden on entry.
                            mView.hiddenDialog();
                            mView.showError(paypassVerificationData.getCode(), paypassVerificationData.getMsg());
                            break;
                    }
                } catch (Exception e){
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

    @Override
    public void confirmExchange(Map<String, String> map) {
        mView.showDialog();
        mModel.confirmExchange(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    // Only the code and message are read, so the plain BaseData wrapper is enough.
                    BaseData baseData = gson.fromJson(response.body(), BaseData.class);
                    switch (baseData.getCode()){
                        case "0000000":
                            // Success carries no payload; the view gets a bare notification.
                            mView.onExchangeIntegralCommoditySuccess();
                            break;
                        default:
                            mView.showError(baseData.getCode(), baseData.getMsg());
                            break;
                    }
                } catch (Exception e){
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
