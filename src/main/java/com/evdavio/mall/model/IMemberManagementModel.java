/*
 * Declares one member lookup typed against the OkGo Callback interface.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface IMemberManagementModel {

    void selectMember(Map<String, String> requestParams, Callback callback);
}
