/*
 * Response wrapper extending BaseData whose data payload is an AchievementRankingList.
 */
package com.evdavio.mall.bean;

public class AchievementRankingData extends BaseData {

    private AchievementRankingList data;

    public AchievementRankingList getData() {
        return data;
    }

    public void setData(AchievementRankingList data) {
        this.data = data;
    }
}
