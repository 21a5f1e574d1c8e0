/*
 * Declares two achievement lookups that take string parameters and report through an OkGo
 * callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IMineAchievementModel {

    void selectMineAchievement(Map<String, String> requestParams, AbsCallback callback);

    void selectAchievementRanking(Map<String, String> requestParams, AbsCallback callback);
}
