/*
 * Extends BaseData with one MineUserinfo in data; getData returns null before setData is called.
 */
package com.evdavio.mall.bean;

public class MineUserinfoData extends BaseData{
    private MineUserinfo data;

    public MineUserinfo getData() {
        return data;
    }

    public void setData(MineUserinfo data) {
        this.data = data;
    }
}
