/*
 * Declares one supervisor lookup typed against the OkGo Callback interface.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface ISupervisorModel {

    void selectSupervisor(Map<String, String> requestParams, Callback callback);
}
