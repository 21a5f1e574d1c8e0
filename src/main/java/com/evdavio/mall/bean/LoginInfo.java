/*
 * Holds one login result as seven strings covering identifiers, a token, a level, a name and two
 * phone numbers, each with a plain getter and setter and no checks.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private String appOpenId;
    /**
     * inviterPhone and phone are two separate values; nothing here links them or checks their
     * format.
     */
    private String inviterPhone;
    /**
     * level is text, like the level in AgentLevel, so any match between the two is a string
     * comparison.
     */
    private String level;
    private String name;
    private String phone;
    private String token;
    private String userId;

    public String getAppOpenId() {
        return appOpenId;
    }

    public void setAppOpenId(String appOpenId) {
        this.appOpenId = appOpenId;
    }

    public String getInviterPhone() {
        return inviterPhone;
    }

    public void setInviterPhone(String inviterPhone) {
        this.inviterPhone = inviterPhone;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
