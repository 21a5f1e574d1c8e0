/*
 * Presenter contract whose one call fetches the agent notice using string parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 代理须知
 */

public interface IAgentNoticePresenter {
    void selectAgentNotice(Map<String, String> params);
}
