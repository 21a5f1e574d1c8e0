/*
 * A single callback that delivers the agent notice content as a plain String.
 */
package com.evdavio.mall.view.iview;

public interface IAgentNoticeView extends IBaseView {
    void onGetAgentNoticeSuccess(String agentDetail);
}
