/*
 * Serializable holder for a single openid string, null until setOpenid is called.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class WechatLoginInfo implements Serializable {
    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
