/*
 * Presenter contract for a single order: load it, cancel it, confirm receipt, delete it, and fetch
 * its logistics messages.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IOrderDetailPresenter {
    void selectOrderDetail(Map<String, String> params);

    void cancelOrder(Map<String, String> params);

    void confirmReceive(Map<String, String> params);

    void deleteOrder(Map<String, String> params);

    void selectLogisticsMessage(Map<String, String> params);
}
