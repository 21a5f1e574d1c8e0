/*
 * Declares one logistics company lookup reporting through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface ILogisticsCompanyModel {

    void selectLogisticsCompany(Map<String, String> requestParams, AbsCallback callback);
}
