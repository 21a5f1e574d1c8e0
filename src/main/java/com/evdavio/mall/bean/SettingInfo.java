/*
 * Holds the account's bound phone and the isBindWechat flag, both as Strings.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class SettingInfo implements Serializable {
    /**
     * 绑定的手机号
     */
    private String phone;
    /**
     * 是否已绑定微信：1 已绑定
     */
    private String isBindWechat;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the flag as text; by the field comment "1" means bound, so a check compares against
     * that string, not a boolean.
     */
    public String getIsBindWechat() {
        return isBindWechat;
    }

    public void setIsBindWechat(String isBindWechat) {
        this.isBindWechat = isBindWechat;
    }
}
