/*
 * Loads the user's supervisor list and hands it to the view. The request shows the view's dialog
 * and goes through SupervisorModelImpl with the caller's map. The reply closes the dialog and is
 * then parsed with Gson into MineSupervisorData. "0000000" counts as success; any other code, or a
 * transport error, goes to showError.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.MineSupervisorData;
import com.evdavio.mall.model.ISupervisorModel;
import com.evdavio.mall.model.impl.SupervisorModelImpl;
import com.evdavio.mall.presenter.ISupervisorPresenter;
import com.evdavio.mall.view.iview.ISupervisorView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class SupervisorPresenterImpl implements ISupervisorPresenter {
    private ISupervisorView mView;
    private ISupervisorModel mModel;

    public SupervisorPresenterImpl(ISupervisorView view) {
        this.mView = view;
        this.mModel = new SupervisorModelImpl();
    }

    @Override
    public void selectSupervisor(Map<String, String> map) {
        mView.showDialog();
        mModel.selectSupervisor(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                final MineSupervisorData data = new Gson().fromJson(response.body(), MineSupervisorData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // 成功
                        if (data.getData() != null && data.getData().getList() != null) {
                            mView.onGetMineSupervisor(data.getData().getList());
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

                // Transport errors carry a null code and a fixed message.
                mView.showError(null, "服务器错误");
            }
        });
    }
}
