/*
 * A single callback that delivers IntegralRecord entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.IntegralRecord;

import java.util.List;

public interface IIntegralRecordView extends IBaseView {
    void onGetIntegralRecordSuccess(List<IntegralRecord> result);
}
