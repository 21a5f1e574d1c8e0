/*
 * Backs the team screen with two separate queries through one MineTeamModelImpl: the agent-level
 * list and the team data. Each method opens the view's dialog and sends the params to the matching
 * model call. Its callback parses the body with Gson into AgentLevelData or MineTeamData. The
 * success code leads to the matching onGet...Success callback and any other code to showError with
 * the server's code and message. Transport errors show a fixed server-error message with a null
 * code. The two requests share only the mView and mModel fields.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.AgentLevelData;
import com.evdavio.mall.bean.MineTeamData;
import com.evdavio.mall.model.IMineTeamModel;
import com.evdavio.mall.model.impl.MineTeamModelImpl;
import com.evdavio.mall.presenter.IMineTeamPresenter;
import com.evdavio.mall.view.iview.IMineTeamView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 我的团队P层实现类
 */
public class MineTeamPresenterImpl implements IMineTeamPresenter {

    private IMineTeamView mView;                     // V层接口
    private IMineTeamModel mModel;                   // M层接口

    public MineTeamPresenterImpl(IMineTeamView mView) {
        this.mView = mView;
        mModel = new MineTeamModelImpl();
    }

    /**
     * 我的团队等级信息列表查询
     */
    @Override
    public void selectAgentLevel(Map<String, String> params) {
        mView.showDialog();
        mModel.selectAgentLevel(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                AgentLevelData data = new Gson().fromJson(response.body(), AgentLevelData.class);
                // 请求响应码
                switch (data.getCode()){
                    case "0000000":
                        // Only data is null-checked here. The list itself is passed as is, even
                        // when null or empty, so an empty list can reach the view, unlike in the
                        // message presenters.
                        if(data.getData() != null){
                            mView.onGetAgentLevelSuccess(data.getData().getList());
                        }
                        else {
                            // With no data object at all, the view receives null.
                            mView.onGetAgentLevelSuccess(null);
                        }
                        break;
                    default:
                        mView.hiddenDialog();
                        mView.showError(data.getCode(),data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }

    /**
     * 我的团队列表信息查询
     */
    @Override
    public void selectMineTeam(Map<String, String> params) {
        mView.showDialog();
        mModel.selectMineTeam(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Here the dialog is closed before parsing, so it closes whatever code comes back.
                mView.hiddenDialog();
                MineTeamData data = new Gson().fromJson(response.body(), MineTeamData.class);
                // 请求响应码
                switch (data.getCode()){
                    case "0000000":
                        // getData() is forwarded without a check, so the view may receive null.
                        mView.onGetMineTeamSuccess(data.getData());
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
                mView.showError(null,"服务器错误");
            }
        });
    }
}
