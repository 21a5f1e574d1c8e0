/*
 * Extends BaseData with one MineTeamList in data, read by getData and replaced by setData.
 */
package com.evdavio.mall.bean;

public class MineTeamData  extends BaseData{
    private MineTeamList data;

    public MineTeamList getData() {
        return data;
    }

    public void setData(MineTeamList data) {
        this.data = data;
    }
}
