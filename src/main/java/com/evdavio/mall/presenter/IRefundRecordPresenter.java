/*
 * Presenter contract whose one call loads the refund history.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IRefundRecordPresenter {
    void selectRefundRecord(Map<String, String> params);
}
