/*
 * Delivers TransactionRecord entries, the same type that the recharge and refund record views use.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.TransactionRecord;

import java.util.List;

public interface IGoodPayRecordView extends IBaseView {
    void onGetGoodPayRecordSuccess(List<TransactionRecord> result);
}
