/*
 * Presenter contract whose one call loads the recharge history.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IRechargeRecordPresenter {
    void selectRechargeRecord(Map<String, String> params);
}
