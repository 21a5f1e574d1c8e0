/*
 * Fetches team-performance figures from the mall backend: the user's own totals and a ranking
 * across users. Each method sends the caller's map as query parameters on a GET and returns at
 * once, leaving the reply to the callback.
 */
package com.evdavio.mall.model.impl;

import com.evdavio.mall.model.IMineAchievementModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class MineAchievementModelImpl implements IMineAchievementModel {

    @Override
    public void selectMineAchievement(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/TeamPerformanceApi/selectMyAchievement")
                .params(params)
                .execute(callback);
    }

    @Override
    public void selectAchievementRanking(Map<String, String> params, AbsCallback callback) {
        OkGo.get("https://www.mall-api.example/api/TeamPerformanceApi/selectAllAchievement")
                .params(params)
                .execute(callback);
    }

}
