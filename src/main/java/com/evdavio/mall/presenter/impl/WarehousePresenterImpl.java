/*
 * Loads the warehouse commodity list. selectWarehouseCommodity passes the request map to a
 * WarehouseModelImpl built in the constructor and maps the asynchronous reply onto the view. Code
 * "0000000" delivers the list, other codes show the server's code and message, and network
 * failures show a fixed error.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.WarehouseCommodityData;
import com.evdavio.mall.model.IWarehouseModel;
import com.evdavio.mall.model.impl.WarehouseModelImpl;
import com.evdavio.mall.presenter.IWarehousePresenter;
import com.evdavio.mall.view.iview.IWarehouseView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class WarehousePresenterImpl implements IWarehousePresenter {
    private IWarehouseView mView;
    private IWarehouseModel mModel;

    public WarehousePresenterImpl(IWarehouseView view) {
        mView = view;
        mModel = new WarehouseModelImpl();
    }

    @Override
    public void selectWarehouseCommodity(Map<String, String> map) {
        // No showDialog is called here, but both callbacks hide the dialog.
        mModel.selectWarehouseCommodity(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                Gson gson = new Gson();
                try {
                    WarehouseCommodityData data = gson.fromJson(response.body(), WarehouseCommodityData.class);
                    // The catch covers everything in this block. A NullPointerException from a
                    // null parse result, or from switching on a null code, ends in the "未知错误"
                    // message instead of leaving the callback. So does any exception thrown by the
                    // view calls.
                    switch (data.getCode()) {
                        case "0000000":
                            // An absent or empty list is passed to the view as null, never as an
                            // empty list.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetWarehouseCommoditySuccess(data.getData().getList());
                            } else {
                                mView.onGetWarehouseCommoditySuccess(null);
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
}
