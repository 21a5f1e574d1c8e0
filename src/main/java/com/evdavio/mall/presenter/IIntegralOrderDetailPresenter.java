/*
 * Presenter contract to load a points order's details and its logistics messages.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IIntegralOrderDetailPresenter {

    void selectIntegralOrderDetail(Map<String, String> params);

    void selectLogisticsMessage(Map<String, String> params);
}
