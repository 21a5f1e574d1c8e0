/*
 * Presenter contract whose one call loads the recharge parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IRechargePresenter {

    void selectRechargeParam(Map<String, String> params);
}
