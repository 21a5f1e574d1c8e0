/*
 * Lists the orders in the snatch hall and lets the user claim one, reporting the outcomes to the
 * view. Both requests parse the reply with Gson, treat code "0000000" as success and pass any
 * other code with its message to showError. Listing reports an absent or empty list as null.
 * Claiming carries the list position through the request and returns it to the view on success.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.SnatchHallData;
import com.evdavio.mall.model.ISnatchHallModel;
import com.evdavio.mall.model.impl.SnatchHallModelImpl;
import com.evdavio.mall.presenter.ISnatchHallPresenter;
import com.evdavio.mall.view.iview.ISnatchHallView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class SnatchHallPresenterImpl implements ISnatchHallPresenter {

    private ISnatchHallModel mModel;

    private ISnatchHallView mView;

    public SnatchHallPresenterImpl(ISnatchHallView view) {
        mView = view;
        mModel = new SnatchHallModelImpl();
    }

    @Override
    public void selectSnatchHall(Map<String, String> params) {
        // No dialog is opened here, though both outcomes hide it.
        mModel.selectSnatchHall(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                SnatchHallData data;
                try {
                    data = gson.fromJson(response.body(), SnatchHallData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // A null data block, a null list and a list of size 0 all reach the
                            // view as null.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetSnatchHallSuccess(data.getData().getList());
                            } else {
                                mView.onGetSnatchHallSuccess(null);
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    // A null parse result or a missing code throws inside the try and ends here
                    // with a null code.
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
    public void snatchOrder(Map<String, String> params, final int position) {
        mView.showDialog();
        mModel.snatchOrder(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // A malformed or empty body is shown as an error.
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // Only the captured position is returned to the view; nothing from the
                            // reply body is used on success.
                            mView.onSubmitOrderSuccess(position);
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
