/*
 * Serializable holder for one MVersionInfo under the field name version; it stays null until
 * setVersion runs.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class VersionInfoData implements Serializable {
    private MVersionInfo version;

    public MVersionInfo getVersion() {
        return version;
    }

    public void setVersion(MVersionInfo version) {
        this.version = version;
    }
}
