/*
 * Response wrapper extending BaseData that carries one AgentInfo as its data payload.
 */
package com.evdavio.mall.bean;

public class AgentInfoData extends BaseData {

    private AgentInfo data;

    public AgentInfo getData() {
        return data;
    }

    public void setData(AgentInfo data) {
        this.data = data;
    }
}
