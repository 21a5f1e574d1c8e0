/*
 * Serializable agent level option holding level, level name, paid price, bond, detail and needBond
 * strings, plus a checked flag for selection state.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class AgentItem implements Serializable {

    private  String levelName;

    /**
     * Starts false and lives on the bean, so a selection stays with the item rather than with any
     * view showing it.
     */
    private boolean isChecked = false;

    private String level;
    // 打款价格
    private String repaidPrice;

    private String bond;

    private String detail;

    /**
     * Kept as a string, so callers must interpret its value themselves.
     */
    private String needBond;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRepaidPrice() {
        return repaidPrice;
    }

    public void setRepaidPrice(String repaidPrice) {
        this.repaidPrice = repaidPrice;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getNeedBond() {
        return needBond;
    }

    public void setNeedBond(String needBond) {
        this.needBond = needBond;
    }
}
