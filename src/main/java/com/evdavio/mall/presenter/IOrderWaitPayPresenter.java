/*
 * Presenter contract whose one call loads orders awaiting payment from string parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 待付款
 */

public interface IOrderWaitPayPresenter {
    void selectOrder(Map<String, String> params);
}
