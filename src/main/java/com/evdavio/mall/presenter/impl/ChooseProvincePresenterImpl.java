/*
 * Fetches provinces and then the cities of a chosen province, both through the same selectArea
 * call of ChooseAreaModelImpl; which level comes back depends only on the param map the caller
 * builds. Each method shows the view's dialog, hides it when any reply arrives, parses the reply
 * with Gson and routes on the code string. Other codes are passed to showError, and parse or
 * transport failures get fixed messages with a null code.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.Area;
import com.evdavio.mall.bean.AreaData;
import com.evdavio.mall.model.IChooseAreaModel;
import com.evdavio.mall.model.impl.ChooseAreaModelImpl;
import com.evdavio.mall.presenter.IChooseProvincePresenter;
import com.evdavio.mall.view.iview.IChooseProvinceView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class ChooseProvincePresenterImpl implements IChooseProvincePresenter {

    private IChooseProvinceView mView;

    private IChooseAreaModel mModel;

    public ChooseProvincePresenterImpl(IChooseProvinceView view) {
        mView = view;
        mModel = new ChooseAreaModelImpl();
    }

    @Override
    public void selectProvince(Map<String, String> param) {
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
                            // An empty province list is an error here, so onGetProvinceSuccess
                            // only ever receives a non-empty list.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetProvinceSuccess(data.getData().getList());
                            } else {
                                mView.showError(null, "未查找到数据");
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
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    @Override
    public void selectCity(Map<String, String> param,final Area province) {
        mView.showDialog();
        mModel.selectArea(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // A malformed or null body is caught here and reported through showError.
                try {
                    AreaData data = gson.fromJson(response.body(), AreaData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            if(data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0){
                                mView.onGetCitySuccess(data.getData().getList(), province);
                            } else {
                                // Unlike selectProvince, an empty city list counts as success and
                                // is reported as null with the province, so the view must handle
                                // null.
                                mView.onGetCitySuccess(null, province);
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    // Also reached when the code is null, because switching on a null String
                    // throws.
                    mView.showError(null, "数据解析错误");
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
