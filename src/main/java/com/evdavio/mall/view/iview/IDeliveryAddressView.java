/*
 * A single callback that delivers a list of DeliveryAddress entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.DeliveryAddress;

import java.util.List;

public interface IDeliveryAddressView extends IBaseView {
    void onGetDeliveryAddressSuccess(List<DeliveryAddress> result);
}
