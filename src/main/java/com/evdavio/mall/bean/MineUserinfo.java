/*
 * Holds one user's profile values as Strings, plus a nested MineStatistics object in obj. Every
 * getter hands back the stored reference and every setter replaces it without checks, so any field
 * can be null. The class is Serializable and declares no serialVersionUID, so the default one is
 * computed from the class shape; adding or removing fields changes it.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class MineUserinfo implements Serializable {
    private String certificate;
    private String collectionNum;
    private String head;
    private String id;
    private String integral;
    /**
     * Stored as text, not a boolean; this class interprets no value of it.
     */
    private String isPayPassword;
    private String level;
    private String levelName;
    private String name;
    /**
     * Serializing this object also serializes obj, which succeeds only if MineStatistics is itself
     * serializable at run time.
     */
    private MineStatistics obj;

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIsPayPassword() {
        return isPayPassword;
    }

    public void setIsPayPassword(String isPayPassword) {
        this.isPayPassword = isPayPassword;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MineStatistics getObj() {
        return obj;
    }

    public void setObj(MineStatistics obj) {
        this.obj = obj;
    }
}
