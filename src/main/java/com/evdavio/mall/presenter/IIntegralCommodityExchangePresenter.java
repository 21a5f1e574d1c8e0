/*
 * Presenter contract for redeeming with points: load delivery addresses, verify the pay password
 * and confirm the exchange.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IIntegralCommodityExchangePresenter {
    void selectDeliveryAddress(Map<String, String> params);

    void paypassVerification(Map<String, String> params);

    void confirmExchange(Map<String, String> params);
}
