/*
 * Presenter contract whose one call loads the member list from string parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 会员管理
 */

public interface IMemberManagementPresenter {
    void selectMember(Map<String, String> params);
}
