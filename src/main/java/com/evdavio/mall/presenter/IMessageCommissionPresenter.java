/*
 * Presenter contract whose one call loads commission messages.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IMessageCommissionPresenter {

    void selectMessageCommission(Map<String, String> params);
}
