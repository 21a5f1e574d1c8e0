/*
 * Declares two void operations, each driven by a string-to-string parameter map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IWarehouseRefundOrderPresenter {

    void selectWarehouseRefundOrder(Map<String, String> map);

    void agreeOrRefuseRefund(Map<String, String> map);
}
