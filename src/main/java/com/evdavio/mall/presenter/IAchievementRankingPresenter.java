/*
 * Presenter contract whose one call loads the ranking from string request parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 业绩排行
 */

public interface IAchievementRankingPresenter {
    void selectAchievementRanking(Map<String, String> params);
}
