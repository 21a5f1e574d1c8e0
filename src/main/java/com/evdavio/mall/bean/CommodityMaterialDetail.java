/*
 * Wraps a list of CommodityMaterial records; getList returns the stored reference, so changes made
 * through it show up here.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class CommodityMaterialDetail implements Serializable {
    private List<CommodityMaterial> list;

    public List<CommodityMaterial> getList() {
        return list;
    }

    public void setList(List<CommodityMaterial> list) {
        this.list = list;
    }
}
