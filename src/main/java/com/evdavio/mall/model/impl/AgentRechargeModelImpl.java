/*
 * Wraps the member-upgrade requests to the mall server. The two lookups use GET, so the caller's
 * map goes into the query string, while the two upgrade calls use POST, so the same kind of map
 * becomes a form body. Nothing is shared between methods, and each call builds its own request
 * whose response reaches only the callback passed in.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IAgentRechargeModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class AgentRechargeModelImpl implements IAgentRechargeModel {

    @Override
    public void selectAgentInfo(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiMyInfo/jumpMemberUpgrade";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void agentUpgrade(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiMyInfo/userMemberUpgrade";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    /**
     * This posts to a different upgrade endpoint than agentUpgrade, so the two are not
     * interchangeable even with identical params.
     */
    @Override
    public void rechargeAgent(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiMyInfo/userMemberUpgradeByVip";
        PostRequest request = OkGo.post(url);
        request.params(params)
                .execute(callback);
    }

    @Override
    public void selectAgentNotice(Map<String, String> params, AbsCallback callback) {
        String url = "https://www.mall-server.example/api/apiMyInfo/vipDetailInfo";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
