/*
 * Presenter contract whose one call loads the data for the user's profile page.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IMinePresenter {
    void selectMineData(Map<String, String> params);
}
