/*
 * Declares one void query driven by a string-to-string parameter map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IWarehouseChooseCommodityPresenter {

    void selectWarehouseChooseCommodity(Map<String, String> map);
}
