/*
 * Holds a List of LogisticsCompany; getList returns the very list passed to setList, or null if
 * none was set.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticsCompanyList implements Serializable{
    private List<LogisticsCompany> list;

    public List<LogisticsCompany> getList() {
        return list;
    }

    public void setList(List<LogisticsCompany> list) {
        this.list = list;
    }
}
