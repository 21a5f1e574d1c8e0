/*
 * Presenter contract to create, edit or remove an address, each call driven by a string parameter
 * map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 新增地址
 */

public interface IAddAddressPresenter {
    void addAddress(Map<String, String> params);
    void updateAddress(Map<String, String> params);
    void deleteAddress(Map<String, String> params);
}
