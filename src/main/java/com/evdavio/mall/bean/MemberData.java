/*
 * Adds a MemberInfo payload named data to BaseData's code and msg.
 */
package com.evdavio.mall.bean;

public class MemberData extends BaseData {
    private MemberInfo data;

    public MemberInfo getData() {
        return data;
    }

    public void setData(MemberInfo data) {
        this.data = data;
    }
}
