/*
 * Presenter contract whose one call loads the top banner.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IManagementPresenter {
    void selectTopBanner(Map<String, String> params);
}
