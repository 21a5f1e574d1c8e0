/*
 * Declares three void operations, each taking its request parameters as a string-to-string map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IWarehouseAddPresenter {

    void selectCommoditySpecification(Map<String, String> map);

    void selectSpecificationDetail(Map<String, String> map);

    void addWarehouseCommodity(Map<String, String> map);
}
