/*
 * Queries the user's team and the list of agent levels from the backend with GET requests whose
 * query string comes from the caller's map. Unlike most sibling models, it takes OkGo's base
 * Callback type, so any Callback implementation can receive the reply.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IMineTeamModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class MineTeamModelImpl implements IMineTeamModel {

    @Override
    public void selectMineTeam(Map<String, String> params, Callback callback) {
        OkGo.get("https://www.mall-api.example/api/TeamPerformanceApi/selectMyTeamNew")
                .params(params)
                .execute(callback);
    }

    @Override
    public void selectAgentLevel(Map<String, String> params, Callback callback) {
        OkGo.get("https://www.mall-api.example/api/TeamPerformanceApi/selectAllLevel")
                .params(params)
                .execute(callback);
    }

}
