/*
 * Presenter contract whose one call loads the points exchange history.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IIntegralExchangeRecordPresenter {

    void selectExchangeRecord(Map<String, String> params);
}
