/*
 * Presenter contract whose one call loads the user's own performance figures.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 我的业绩
 */

public interface IMineAchievementPresenter {
    void selectMineAchievement(Map<String, String> params);
}
