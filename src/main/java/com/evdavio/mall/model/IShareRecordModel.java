/*
 * Declares one share record lookup answered through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IShareRecordModel {

    void selectShareRecord(Map<String, String> requestParams, AbsCallback callback);
}
