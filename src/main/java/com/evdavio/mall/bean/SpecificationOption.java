/*
 * Pairs an option name with a selection flag, which a caller toggles through setChecked and reads
 * through isChecked.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class SpecificationOption implements Serializable {

    /**
     * Starts false, so a new option counts as unselected until setChecked(true) is called.
     */
    private boolean isChecked = false;

    private String specificationOptionName;

    /**
     * Quotes the name and then shows the flag; for example, name Red and checked true print
     * SpecificationOption{specificationOptionName='Red', isChecked=true}. A null name appears as
     * 'null'.
     */
    @Override
    public String toString() {
        return "SpecificationOption{" +
                "specificationOptionName='" + specificationOptionName + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }

    public String getSpecificationOptionName() {
        return specificationOptionName;
    }

    public void setSpecificationOptionName(String specificationOptionName) {
        this.specificationOptionName = specificationOptionName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
