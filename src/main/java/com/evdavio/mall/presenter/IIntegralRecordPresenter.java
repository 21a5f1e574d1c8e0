/*
 * Presenter contract whose one call loads the points record history.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IIntegralRecordPresenter {

    void selectIntegralRecord(Map<String, String> params);
}
