/*
 * Callbacks that deliver a RefundOrderDetail and report success of confirming receipt, agreeing
 * to, or refusing an after-sale request.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.RefundOrderDetail;

public interface ISnatchMineSaleAfterOrderDetailView extends IBaseView {
    void onGetSaleAfterOrderDetailSuccess(RefundOrderDetail orderDetail);

    void onSnatchSaleAfterConfirmReceiveSuccess();

    void onAgreeSnatchSaleAfterSuccess();

    void onRefuseSnatchSaleAfterSuccess();
}
