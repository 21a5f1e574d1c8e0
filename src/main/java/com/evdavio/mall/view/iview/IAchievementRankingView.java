/*
 * Callback contract that delivers one AchievementRankingList, plus the inherited IBaseView hooks.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.AchievementRankingList;

public interface IAchievementRankingView extends IBaseView {
    void onGetAchievementRankingSuccess(AchievementRankingList data);
}
