/*
 * Holds a single shareId String, null until setShareId is called.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private String shareId;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
