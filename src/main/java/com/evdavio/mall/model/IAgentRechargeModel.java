/*
 * Declares four agent operations that share one shape: a map of string request parameters goes in,
 * nothing is returned, and the outcome reaches the caller through the supplied OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IAgentRechargeModel {

    void selectAgentInfo(Map<String, String> requestParams, AbsCallback callback);

    void selectAgentNotice(Map<String, String> requestParams, AbsCallback callback);

    void agentUpgrade(Map<String, String> requestParams, AbsCallback callback);

    void rechargeAgent(Map<String, String> requestParams, AbsCallback callback);
}
