/*
 * A single callback that delivers ExchangeRecord entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.ExchangeRecord;

import java.util.List;

public interface IIntegralExchangeRecordView extends IBaseView {
    void onGetExchangeRecordSuccess(List<ExchangeRecord> data);
}
