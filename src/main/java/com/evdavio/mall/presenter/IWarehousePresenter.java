/*
 * Declares one void query taking its parameters as a string-to-string map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IWarehousePresenter {

    void selectWarehouseCommodity(Map<String, String> map);
}
