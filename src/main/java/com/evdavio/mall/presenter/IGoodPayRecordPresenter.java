/*
 * Presenter contract whose one call loads good-pay records from string parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IGoodPayRecordPresenter {

    void selectGoodPayRecord(Map<String, String> params);
}
