/*
 * Presenter contract whose one call loads orders awaiting receipt from string parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 待收货
 */

public interface IOrderWaitReceivePresenter {
    void selectOrder(Map<String, String> params);
}
