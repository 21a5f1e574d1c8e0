/*
 * Declares one void operation whose request parameters arrive as a string-to-string map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ISnatchMinePublishOrderPresenter {

    void selectSnatchMinePublishOrder(Map<String, String> map);
}
