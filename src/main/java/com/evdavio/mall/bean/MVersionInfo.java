/*
 * Describes one version entry with a description, a force flag, a path and a versionCode, all
 * stored as strings.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class MVersionInfo implements Serializable {
    private String described;
    /**
     * isForce is text, not a boolean, so callers compare strings to decide on it.
     */
    private String isForce;
    private String path;
    /**
     * versionCode is a String; comparing versions needs a numeric parse, since text order puts
     * "10" before "9".
     */
    private String versionCode;

    public String getDescribed() {
        return described;
    }

    public void setDescribed(String described) {
        this.described = described;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
