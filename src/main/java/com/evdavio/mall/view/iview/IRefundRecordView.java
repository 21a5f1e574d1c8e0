/*
 * A single callback that delivers TransactionRecord entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.TransactionRecord;

import java.util.List;

public interface IRefundRecordView extends IBaseView {
    void onGetRefundRecordSuccess(List<TransactionRecord> result);
}
