/*
 * Callbacks that deliver a list of SnatchMineSaleAfter records and report a successful receipt
 * confirmation or refusal.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.SnatchMineSaleAfter;

import java.util.List;

public interface ISnatchMineSaleAfterOrderView extends IBaseView {
    void onGetSnatchMineSaleAfterOrderSuccess(List<SnatchMineSaleAfter> orderList);

    void onSnatchSaleAfterConfirmReceiveSuccess();

    void onRefuseSnatchSaleAfterSuccess();
}
