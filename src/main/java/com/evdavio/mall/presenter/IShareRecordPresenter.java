/*
 * Declares a single void query whose request parameters arrive as a string-to-string map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IShareRecordPresenter {

    void selectShareRecord(Map<String, String> map);
}
