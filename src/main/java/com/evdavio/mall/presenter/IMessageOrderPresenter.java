/*
 * Presenter contract whose one call loads order messages.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IMessageOrderPresenter {

    void selectMessageOrder(Map<String, String> params);
}
