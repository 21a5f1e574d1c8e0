/*
 * Carries a UserDetail as the data payload on top of BaseData's fields.
 */
package com.evdavio.mall.bean;

public class UserDetailData extends BaseData {
    private UserDetail data;

    public UserDetail getData() {
        return data;
    }

    public void setData(UserDetail data) {
        this.data = data;
    }
}
