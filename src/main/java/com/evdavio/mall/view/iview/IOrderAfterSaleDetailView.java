/*
 * Callbacks for a refund order detail and for argument-less delete, cancel and logistics-submit
 * results.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.RefundOrderDetail;

public interface IOrderAfterSaleDetailView extends IBaseView {
    /**
     * Receives a RefundOrderDetail.
     */
    void onGetSaleAfterOrderDetailSuccess(RefundOrderDetail orderDetail);

    void onDeleteAfterSaleOrderSuccess();

    void onCancelApplySuccess();

    void onSubmitLogisticsSuccess();
}
