/*
 * Response wrapper extending BaseData that carries an AgentLevelList as its data payload.
 */
package com.evdavio.mall.bean;

public class AgentLevelData extends BaseData {

    private AgentLevelList data;

    public AgentLevelList getData() {
        return data;
    }

    public void setData(AgentLevelList data) {
        this.data = data;
    }
}
