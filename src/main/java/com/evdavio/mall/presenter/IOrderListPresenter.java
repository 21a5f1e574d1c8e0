/*
 * Presenter contract for the order list, where each row action takes the list position along with
 * the parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IOrderListPresenter {
    void selectOrder(Map<String, String> params);

    void cancelOrder(Map<String, String> params, int position);

    void confirmReceive(Map<String, String> params, int position);

    void deleteOrder(Map<String, String> params, int position);
}
