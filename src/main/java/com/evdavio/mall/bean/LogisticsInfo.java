/*
 * Wraps the list of Logistics steps; their order is the order the list was given in.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticsInfo implements Serializable {
    private List<Logistics> logisticsList;

    public List<Logistics> getLogisticsList() {
        return logisticsList;
    }

    public void setLogisticsList(List<Logistics> logisticsList) {
        this.logisticsList = logisticsList;
    }
}
