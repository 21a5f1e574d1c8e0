/*
 * A single callback that delivers TransactionRecord entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.TransactionRecord;

import java.util.List;

public interface IRechargeRecordView extends IBaseView {
    void onGetRechargeRecordSuccess(List<TransactionRecord> result);
}
