/*
 * Names one specification and lists its options by pairing specificationName with a list of
 * SpecificationOption entries.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class CommoditySpecification implements Serializable {
    private String specificationName;
    /**
     * Because the class is Serializable, an instance serializes only if this list object and each
     * SpecificationOption in it are serializable too.
     */
    private List<SpecificationOption> specificationOption;

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public List<SpecificationOption> getSpecificationOption() {
        return specificationOption;
    }

    public void setSpecificationOption(List<SpecificationOption> specificationOption) {
        this.specificationOption = specificationOption;
    }
}
