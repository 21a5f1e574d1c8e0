/*
 * Order confirmation callbacks for detail, coupon use, prepay, password check, address update and
 * cancel.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.PayOrderResult;
import com.evdavio.mall.bean.SubmitOrderDetail;

public interface IOrderConfirmView extends IBaseView {
    void onGetOrderDetailSuccess(SubmitOrderDetail submitOrderDetail);

    /**
     * Receives a boolean flag as the coupon result.
     */
    void onCouponUseSuccess(boolean isCouponFlag);

    /**
     * Receives the PayOrderResult for the prepay step.
     */
    void onGetPrePayDetailSuccess(PayOrderResult payOrderResult);

    /**
     * Receives the payPassId String from the password check.
     */
    void onGetPaypassVerifyResultSuccess(String payPassId);

    void onUpdateOrderAddressSuccess();

    void onCancelOrderSuccess();
}
