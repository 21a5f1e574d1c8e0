/*
 * Declares three void operations, each taking a string-to-string parameter map and returning
 * nothing to the caller.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ISettingsPresenter {

    void selectSettings(Map<String, String> map);

    void bindWechat(Map<String, String> map);

    void selectWechatUserinfo(Map<String, String> map);
}
