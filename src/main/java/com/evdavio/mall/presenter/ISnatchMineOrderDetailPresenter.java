/*
 * Declares three void operations, each given its request parameters as a string-to-string map and
 * none returning a value.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ISnatchMineOrderDetailPresenter {

    void selectOrderDetail(Map<String, String> map);

    void sendSnatchOrderGood(Map<String, String> map);

    void cancelSnatchMineOrder(Map<String, String> map);
}
