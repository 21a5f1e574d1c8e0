/*
 * Callbacks for delivery addresses, a payment password check, and a completed exchange.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.DeliveryAddress;

import java.util.List;

public interface IIntegralCommodityExchangeView extends IBaseView {
    void onGetDeliveryAddressSuccess(List<DeliveryAddress> result);

    /**
     * Receives the paypassId String that results from the password check.
     */
    void onGetPaypassVerifyResultSuccess(String paypassId);

    void onExchangeIntegralCommoditySuccess();
}
