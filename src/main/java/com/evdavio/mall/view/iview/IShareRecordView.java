/*
 * A single callback that delivers ShareRecord entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.ShareRecord;

import java.util.List;

public interface IShareRecordView extends IBaseView {
    void onGetShareRecordSuccess(List<ShareRecord> result);
}
