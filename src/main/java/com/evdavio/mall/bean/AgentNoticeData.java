/*
 * Response wrapper extending BaseData that carries one AgentNotice as its data payload.
 */
package com.evdavio.mall.bean;

public class AgentNoticeData extends BaseData {

    private AgentNotice data;

    public AgentNotice getData() {
        return data;
    }

    public void setData(AgentNotice data) {
        this.data = data;
    }
}
