/*
 * Declares three void operations, each taking a string-to-string parameter map; two share their
 * names with the detail presenter.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ISnatchMineSaleAfterOrderPresenter {

    void selectSnatchMineSaleAfterOrder(Map<String, String> map);

    void refuseSnatchSaleAfterOrder(Map<String, String> map);

    void snatchMineSaleAfterConfirmReceive(Map<String, String> map);
}
