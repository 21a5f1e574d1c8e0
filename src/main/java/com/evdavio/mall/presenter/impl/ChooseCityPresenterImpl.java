/*
 * Loads the areas under a chosen province through ChooseAreaModelImpl and returns them to the view
 * together with that province. The dialog is shown before the request and hidden on any reply. A
 * Gson-parsed reply with code "0000000" reaches onGetAreaSuccess, and other codes go to showError
 * with the server's code and message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.Area;
import com.evdavio.mall.bean.AreaData;
import com.evdavio.mall.model.IChooseAreaModel;
import com.evdavio.mall.model.impl.ChooseAreaModelImpl;
import com.evdavio.mall.presenter.IChooseCityPresenter;
import com.evdavio.mall.view.iview.IChooseCityView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class ChooseCityPresenterImpl implements IChooseCityPresenter {

    private IChooseCityView mView;

    private IChooseAreaModel mModel;

    public ChooseCityPresenterImpl(IChooseCityView view) {
        mView = view;
        mModel = new ChooseAreaModelImpl();
    }

    @Override
    public void selectArea(Map<String, String> param, Area province) {
        mView.showDialog();
        mModel.selectArea(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    AreaData data = gson.fromJson(response.body(), AreaData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetAreaSuccess(data.getData().getList(), province);
                            } else {
                                // No data or an empty list is still a success, reported as null
                                // together with the province.
                                mView.onGetAreaSuccess(null, province);
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null, "数据解析出错");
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
