/*
 * Presenter contract whose one call loads system messages.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IMessageSystemPresenter {

    void selectMessageSystem(Map<String, String> params);
}
