/*
 * Holds a List of OfflineReportMine; getList returns the same list reference that setList stored,
 * or null if none.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class OfflineReportMineList implements Serializable {

    private List<OfflineReportMine> list;

    public List<OfflineReportMine> getList() {
        return list;
    }

    public void setList(List<OfflineReportMine> list) {
        this.list = list;
    }
}
