/*
 * Single callback that hands the implementing screen a loaded list of WithdrawRecord items.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.WithdrawRecord;

import java.util.List;

public interface IWithdrawRecordView extends IBaseView {
    void onGetWithdrawRecordSuccess(List<WithdrawRecord> recordList);
}
