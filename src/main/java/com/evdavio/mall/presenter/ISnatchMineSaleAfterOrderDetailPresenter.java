/*
 * Declares four void operations with one shape: each receives a string-to-string parameter map and
 * returns nothing to the caller.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ISnatchMineSaleAfterOrderDetailPresenter {

    void selectRefundOrderDetail(Map<String, String> map);

    void refuseSnatchSaleAfterOrder(Map<String, String> map);

    void agreeSnatchSaleAfterOrder(Map<String, String> map);

    void snatchMineSaleAfterConfirmReceive(Map<String, String> map);
}
