/*
 * Declares two void queries, each taking a string-to-string parameter map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IViewLogisticsPresenter {

    void selectLogisticsMessage(Map<String, String> map);

    void selectSaleAfterLogisticsMessage(Map<String, String> map);
}
