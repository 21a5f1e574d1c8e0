/*
 * A single callback that delivers OfflineReportMine entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.OfflineReportMine;

import java.util.List;

public interface IOfflineReportMineView extends IBaseView {
    void onGetOfflineReportMineSuccess(List<OfflineReportMine> result);
}
