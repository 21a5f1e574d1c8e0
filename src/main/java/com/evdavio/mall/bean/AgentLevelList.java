/*
 * Wraps a list of AgentLevel entries in one field; the getter hands back the same reference the
 * setter stored.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class AgentLevelList implements Serializable {
    private List<AgentLevel> list;

    public List<AgentLevel> getList() {
        return list;
    }

    public void setList(List<AgentLevel> list) {
        this.list = list;
    }
}
