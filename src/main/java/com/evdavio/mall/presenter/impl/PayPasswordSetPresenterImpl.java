/*
 * Sets the payment password: setPaypass opens the loading dialog, sends the map through the
 * pay-password model and reads the reply as BaseData. Code "0000000" calls onSetPaypassSuccess,
 * and any other code shows the server's code and msg.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.model.IPayPasswordModel;
import com.evdavio.mall.model.impl.PayPasswordModelImpl;
import com.evdavio.mall.presenter.IPayPasswordSetPresenter;
import com.evdavio.mall.view.iview.IPayPasswordSetView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 设置支付密码
 */
public class PayPasswordSetPresenterImpl implements IPayPasswordSetPresenter {
    private IPayPasswordSetView mView;
    private IPayPasswordModel mModel;

    public PayPasswordSetPresenterImpl(IPayPasswordSetView mView) {
        this.mView=mView;
        mModel=new PayPasswordModelImpl();
    }

    @Override
    public void setPaypass(Map<String, String> map) {
        // The dialog is hidden at the start of both callbacks, so every outcome closes it before
        // any message is shown.
        mView.showDialog();
        mModel.setPaypass(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson=new Gson();
                try {
                    BaseData data=gson.fromJson(response.body(),BaseData.class);
                    String code=data.getCode();
                    switch (code){
                        case "0000000":
                            mView.onSetPaypassSuccess();
                            break;
                        default:
                            mView.showError(data.getCode(),data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    // Unlike the order presenters, a body that cannot be parsed, or a null code,
                    // is reported with the unknown-error text rather than the parse-error text.
                    mView.showError(null,"未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }
}
