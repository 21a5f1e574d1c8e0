/*
 * Delivers after-sale items; delete and cancel results carry the list position.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.OrderAfterSaleItem;

import java.util.List;

public interface IOrderAfterSaleView extends IBaseView {
    void onGetAfterSaleOrderListSuccess(List<OrderAfterSaleItem> result);

    /**
     * The int position identifies the affected entry.
     */
    void onDeleteAfterSaleOrderSuccess(int position);

    /**
     * The int position identifies the cancelled entry.
     */
    void onCancelApplySuccess(int position);
}
