/*
 * Callbacks that deliver AgentInfo, signal an upgrade without arguments, and pass a PayOrderResult
 * for the prepay step.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.AgentInfo;
import com.evdavio.mall.bean.PayOrderResult;

public interface IAgentRechargeView extends IBaseView {
    void onGetAgentInfoSuccess(AgentInfo agentInfo);

    void onAgentUpgradeSuccess();

    void onGetPrePayDetailSuccess(PayOrderResult payOrderResult);
}
