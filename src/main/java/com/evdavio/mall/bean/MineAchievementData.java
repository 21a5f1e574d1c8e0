/*
 * Extends BaseData with one MineAchievementDetail in data; getData returns null until setData
 * assigns it.
 */
package com.evdavio.mall.bean;

public class MineAchievementData extends BaseData{
    private MineAchievementDetail data;

    public MineAchievementDetail getData() {
        return data;
    }

    public void setData(MineAchievementDetail data) {
        this.data = data;
    }
}
