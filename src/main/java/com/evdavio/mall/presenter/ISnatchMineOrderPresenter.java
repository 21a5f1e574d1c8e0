/*
 * Declares two void operations, each driven by a string-to-string parameter map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ISnatchMineOrderPresenter {

    void selectSnatchMineOrder(Map<String, String> map);

    void cancelSnatchMineOrder(Map<String, String> map);
}
