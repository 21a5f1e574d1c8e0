/*
 * Declares two void operations on a string parameter map; snatchOrder also takes an int orderQty.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ISnatchHallPresenter {

    void selectSnatchHall(Map<String, String> map);

    void snatchOrder(Map<String, String> map, int orderQty);
}
