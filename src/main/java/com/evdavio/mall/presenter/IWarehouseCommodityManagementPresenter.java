/*
 * Declares three void operations on string parameter maps; updateCommoditySkuNum also receives an
 * int flag.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IWarehouseCommodityManagementPresenter {

    void selectCommoditySku(Map<String, String> map);

    void deleteCommoditySku(Map<String, String> map);

    void updateCommoditySkuNum(Map<String, String> map, int flag);
}
