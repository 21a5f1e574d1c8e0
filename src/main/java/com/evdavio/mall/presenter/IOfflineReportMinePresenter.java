/*
 * Presenter contract whose one call loads the user's own offline reports.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 我的线下报备
 */

public interface IOfflineReportMinePresenter {
    void selectOfflineReportMine(Map<String, String> params);
}
