/*
 * Sends a ranking query through its own MineAchievementModelImpl and turns the asynchronous string
 * response into view calls. selectAchievementRanking shows the view's dialog and hands the map to
 * the model with a callback, and every callback path hides the dialog before reporting. A body
 * parsed with Gson whose code is "0000000" passes its data to the view. Any other code forwards
 * the server's code and message to showError, and a transport failure reports a fixed server-error
 * text.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.AchievementRankingData;
import com.evdavio.mall.model.IMineAchievementModel;
import com.evdavio.mall.model.impl.MineAchievementModelImpl;
import com.evdavio.mall.presenter.IAchievementRankingPresenter;
import com.evdavio.mall.view.iview.IAchievementRankingView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class AchievementRankingPresenterImpl implements IAchievementRankingPresenter {

    private IAchievementRankingView mView;
    private IMineAchievementModel mModel;

    public AchievementRankingPresenterImpl(IAchievementRankingView view) {
        this.mView = view;
        mModel = new MineAchievementModelImpl();
    }

    @Override
    public void selectAchievementRanking(Map<String,String> map) {
        mView.showDialog();
        mModel.selectAchievementRanking(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is hidden first so that it closes on every outcome of the success
                // path, including the error returns below.
                mView.hiddenDialog();
                Gson gson = new Gson();
                // A body that fails to parse, is empty or has no code is reported to the view
                // as a server error.
                AchievementRankingData data;
                try {
                    data = gson.fromJson(response.body(), AchievementRankingData.class);
                } catch (JsonParseException e) {
                    data = null;
                }
                if (data == null || data.getCode() == null) {
                    mView.showError(null, "服务器错误");
                    return;
                }
                String code = data.getCode();
                // The code is non-null here because of the check above; switching on a null String
                // would throw a NullPointerException.
                switch (code) {
                    case "0000000":
                        mView.onGetAchievementRankingSuccess(data.getData());
                        break;
                    default:
                        mView.showError(data.getCode(), data.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
