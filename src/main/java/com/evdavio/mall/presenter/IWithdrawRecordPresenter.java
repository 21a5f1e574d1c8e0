/*
 * Declares one void query taking a string-to-string parameter map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IWithdrawRecordPresenter {

    void selectWithdrawRecord(Map<String, String> map);
}
