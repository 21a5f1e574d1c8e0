/*
 * Loads the top banner list for a management screen: selectTopBanner shows a loading dialog and
 * hands the query parameters to the home model, which calls back with the raw JSON reply. The
 * callback hides the dialog on every outcome, parses the reply with Gson, and sends either the
 * banner list or an error to the view.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.ManagementData;
import com.evdavio.mall.model.IHomeModel;
import com.evdavio.mall.model.impl.HomeModelImpl;
import com.evdavio.mall.presenter.IManagementPresenter;
import com.evdavio.mall.view.iview.IManagementView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class ManagementPresenterImpl implements IManagementPresenter{
    private IManagementView mView;

    private IHomeModel mModel;

    /**
     * The model is always a new HomeModelImpl; only the view comes from the caller.
     */
    public ManagementPresenterImpl(IManagementView view){
        this.mView = view;
        this.mModel = new HomeModelImpl();
    }
    @Override
    public void selectTopBanner(Map<String, String> params) {
        mView.showDialog();
        mModel.selectTopBanner(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    final ManagementData data = gson.fromJson(response.body(), ManagementData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // A list that is null or has zero items reaches the view as null, so
                            // the view handles one empty case rather than two.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetBannerSuccess(data.getData().getList());
                            } else {
                                mView.onGetBannerSuccess(null);
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    // Any exception thrown while parsing, or by the view callbacks above, ends
                    // here and is reported with a null code and a data parse error message.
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
