/*
 * Presenter contract whose one call loads delivery addresses from string parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 收货地址
 */

public interface IDeliveryAddressPresenter {
    void selectDeliveryAddress(Map<String, String> params);
}
