/*
 * Fetches the list of orders the user published and passes it to the view through
 * onGetSnatchMineOrderSuccess. The request goes through the snatch-hall model's
 * selectWarehousePlacedOrder, the reply is read with Gson, and code "0000000" counts as success.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.SnatchMinePublishOrderData;
import com.evdavio.mall.model.ISnatchHallModel;
import com.evdavio.mall.model.impl.SnatchHallModelImpl;
import com.evdavio.mall.presenter.ISnatchMinePublishOrderPresenter;
import com.evdavio.mall.view.iview.ISnatchMinePublishOrderView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class SnatchMinePublishOrderPresenterImpl implements ISnatchMinePublishOrderPresenter {

    private ISnatchMinePublishOrderView mView;

    private ISnatchHallModel mModel;

    public SnatchMinePublishOrderPresenterImpl(ISnatchMinePublishOrderView view) {
        this.mView = view;
        this.mModel = new SnatchHallModelImpl();
    }

    @Override
    public void selectSnatchMinePublishOrder(Map<String, String> map) {
        // No dialog is opened before the request, but both reply paths still call hiddenDialog.
        mModel.selectWarehousePlacedOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                final SnatchMinePublishOrderData data = new Gson().fromJson(response.body(), SnatchMinePublishOrderData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // 成功
                        if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                            mView.onGetSnatchMineOrderSuccess(data.getData().getList());
                        } else {
                            mView.onGetSnatchMineOrderSuccess(null);
                        }
                        break;
                    default:
                        // 失败
                        mView.showError(data.getCode(), data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);


                mView.hiddenDialog();

                // Transport errors pass a null code with a fixed message, while server failures
                // forward the reply's own code and text.
                mView.showError(null, "服务器错误");
            }
        });
    }
}
