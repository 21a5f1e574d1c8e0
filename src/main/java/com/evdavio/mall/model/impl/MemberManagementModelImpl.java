/*
 * Loads the user's subordinate members from the team performance API with one GET, using the
 * caller's map as the query string and accepting any Callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IMemberManagementModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;

import java.util.Map;

public class MemberManagementModelImpl implements IMemberManagementModel {
    @Override
    public void selectMember(Map<String, String> params, Callback callback) {
        String url = "https://www.mall-server.example/api/TeamPerformanceApi/selectMySubordinate";
        GetRequest request = OkGo.get(url);
        request.params(params)
                .execute(callback);
    }
}
