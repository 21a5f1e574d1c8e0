/*
 * Declares two team lookups whose callback parameter is the OkGo Callback interface.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface IMineTeamModel {

    void selectAgentLevel(Map<String, String> requestParams, Callback callback);

    void selectMineTeam(Map<String, String> requestParams, Callback callback);
}
