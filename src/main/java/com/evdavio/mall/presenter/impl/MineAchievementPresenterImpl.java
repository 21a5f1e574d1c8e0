/*
 * Requests the user's performance figures and passes them to the view. selectMineAchievement opens
 * the view's dialog before handing params to the achievement model. The callback closes the dialog
 * on both success and error and parses the body into MineAchievementData. For the success code it
 * forwards getData() as is, null included; any other code goes to showError with the server's code
 * and message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.MineAchievementData;
import com.evdavio.mall.model.IMineAchievementModel;
import com.evdavio.mall.model.impl.MineAchievementModelImpl;
import com.evdavio.mall.presenter.IMineAchievementPresenter;
import com.evdavio.mall.view.iview.IAchievementMineView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 我的业绩P层实现类
 */
public class MineAchievementPresenterImpl implements IMineAchievementPresenter {

    private IAchievementMineView mView;                     // V层接口
    private IMineAchievementModel mModel;                   // M层接口

    public MineAchievementPresenterImpl(IAchievementMineView mView) {
        this.mView = mView;
        mModel = new MineAchievementModelImpl();
    }

    /**
     * 我的业绩信息查询
     */
    @Override
    public void selectMineAchievement(Map<String, String> params) {
        // The dialog is opened here, and both callbacks below begin by closing it.
        mView.showDialog();
        mModel.selectMineAchievement(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                MineAchievementData data = new Gson().fromJson(response.body(), MineAchievementData.class);
                // 请求响应码
                switch (data.getCode()){
                    case "0000000":
                        mView.onGetMineAchievementSuccess(data.getData());
                        break;
                    default:
                        mView.showError(data.getCode(),data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                // On a transport failure only the fixed server-error message is shown; the data
                // callback is not called, unlike in the message-list presenters.
                mView.showError(null,"服务器错误");
            }
        });
    }
}
