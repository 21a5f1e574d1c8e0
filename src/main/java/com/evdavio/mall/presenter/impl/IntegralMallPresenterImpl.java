/*
 * Sends a points-commodity query through the commodity model and turns the JSON reply into calls
 * on the view. Each call to selectIntegralCommodity starts one request. Its callback always calls
 * hiddenDialog first. It then passes the parsed data to the view on code "0000000", and otherwise
 * passes on the server's code and message or a fixed local message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.IntegralCommodityData;
import com.evdavio.mall.model.IIntegralCommodityModel;
import com.evdavio.mall.model.impl.IntegralCommodityModelImpl;
import com.evdavio.mall.presenter.IIntegralMallPresenter;
import com.evdavio.mall.view.iview.IIntegralMallView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class IntegralMallPresenterImpl implements IIntegralMallPresenter {
    private IIntegralMallView mView;
    private IIntegralCommodityModel mModel;

    public IntegralMallPresenterImpl(IIntegralMallView view){
        this.mView = view;
        mModel = new IntegralCommodityModelImpl();
    }

    @Override
    public void selectIntegralCommodity(Map<String, String> params) {
        // The anonymous StringCallback is the only path back to the view. The model never returns
        // data directly, so every outcome is delivered through onSuccess or onError.
        mModel.selectIntegralCommodity(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                Gson gson = new Gson();
                try {
                    IntegralCommodityData data = gson.fromJson(response.body(), IntegralCommodityData.class);
                    String code = data.getCode();
                    switch (code){
                        case "0000000":
                            mView.onGetIntegralCommoditySuccess(data.getData());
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
