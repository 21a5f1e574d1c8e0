/*
 * Serializable data holder with nine String fields and one list of AgentItem, each exposed through
 * a plain getter and setter with no checks or defaults. Every field stays null until it is set, so
 * readers must handle null, the list included. For an instance holding the list to be serialized,
 * AgentItem must also be serializable.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class AgentInfo implements Serializable {
    private String head;
    private String level;
    /**
     * Each X and XName pair of fields here is set on its own; nothing keeps the two values of a
     * pair in step.
     */
    private String levelName;
    private List<AgentItem> list;
    private String memberIntroduce;
    private String name;
    private String updateStatus;
    private String updateStatusName;
    private String upgradeLevel;
    private String upgradeLevelName;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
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

    public List<AgentItem> getList() {
        return list;
    }

    public void setList(List<AgentItem> list) {
        // Stores the caller's list without copying it, so later changes to that list show here.
        this.list = list;
    }

    public String getMemberIntroduce() {
        return memberIntroduce;
    }

    public void setMemberIntroduce(String memberIntroduce) {
        this.memberIntroduce = memberIntroduce;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getUpdateStatusName() {
        return updateStatusName;
    }

    public void setUpdateStatusName(String updateStatusName) {
        this.updateStatusName = updateStatusName;
    }

    public String getUpgradeLevel() {
        return upgradeLevel;
    }

    public void setUpgradeLevel(String upgradeLevel) {
        this.upgradeLevel = upgradeLevel;
    }

    public String getUpgradeLevelName() {
        return upgradeLevelName;
    }

    public void setUpgradeLevelName(String upgradeLevelName) {
        this.upgradeLevelName = upgradeLevelName;
    }
}
