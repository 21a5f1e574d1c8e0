/*
 * Presenter contract for one after-sale order: load its refund details, cancel the application,
 * submit return logistics, or delete the order.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 售后详情
 */

public interface IOrderAfterSaleDetailPresenter {
    void selectRefundOrderDetail(Map<String, String> params);

    void cancelApply(Map<String, String> params);

    void submitLogistics(Map<String, String> params);

    void deleteAfterSaleOrder(Map<String, String> params);
}
