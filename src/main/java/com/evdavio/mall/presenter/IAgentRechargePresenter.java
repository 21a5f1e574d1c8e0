/*
 * Presenter contract for agent accounts: query agent info, request an upgrade and recharge, each
 * from string parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IAgentRechargePresenter {
    void selectAgentInfo(Map<String, String> params);

    void agentUpgrade(Map<String, String> params);

    void rechargeAgent(Map<String, String> params);
}
