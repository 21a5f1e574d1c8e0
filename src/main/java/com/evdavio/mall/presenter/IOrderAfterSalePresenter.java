/*
 * Presenter contract for the after-sale list, where cancel and delete also take the row's position
 * in the list.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 售后
 */

public interface IOrderAfterSalePresenter {
    void selectAfterSaleOrder(Map<String, String> params);

    void cancelApply(Map<String, String> params, int position);

    void deleteAfterSaleOrder(Map<String, String> params, int position);
}
