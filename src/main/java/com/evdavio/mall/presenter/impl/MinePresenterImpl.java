/*
 * Fetches the user profile record, MineUserinfoData, and passes it to the view. selectMineData
 * does not open a dialog itself, but both callbacks close it. On success the body is parsed with a
 * new Gson and the code is checked. For the success code getData() goes to
 * onGetMineUserinfoSuccess; any other code goes to showError.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.MineUserinfoData;
import com.evdavio.mall.model.IMineModel;
import com.evdavio.mall.model.impl.MineModelImpl;
import com.evdavio.mall.presenter.IMinePresenter;
import com.evdavio.mall.view.iview.IMineView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 我的P层实现类
 */
public class MinePresenterImpl implements IMinePresenter {

    private IMineView mView;                        // V层接口
    private IMineModel mModel;                      // M层接口

    public MinePresenterImpl(IMineView mView) {
        this.mView = mView;
        mModel = new MineModelImpl();
    }

    /**
     * 用户个人信息查询
     */
    @Override
    public void selectMineData(Map<String, String> params) {
        mModel.selectMineData(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // The try covers both parsing and dispatch. Malformed JSON, or a null result whose
                // getCode() then fails, ends in the catch and shows a fixed parse-error message
                // with a null code. An exception thrown by the view's own callbacks inside the
                // block is caught the same way.
                try {
                    MineUserinfoData data = gson.fromJson(response.body(), MineUserinfoData.class);
                    // 请求响应码
                    switch (data.getCode()) {
                        case "0000000":
                            mView.onGetMineUserinfoSuccess(data.getData());
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null,"数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // This onError does not call super.onError; it only closes the dialog and shows
                // the fixed server-error message with a null code.
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }
}
