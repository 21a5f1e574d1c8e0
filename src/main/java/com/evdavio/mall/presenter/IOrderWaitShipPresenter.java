/*
 * Presenter contract whose one call loads orders awaiting shipment from string parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 待发货
 */

public interface IOrderWaitShipPresenter {
    void selectOrder(Map<String, String> params);
}
