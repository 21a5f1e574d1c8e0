/*
 * Callbacks for SettingInfo, WechatLoginInfo and a WeChat bind result.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.SettingInfo;
import com.evdavio.mall.bean.WechatLoginInfo;

public interface ISettingsView extends IBaseView {
    void onGetSettingsInfoSuccess(SettingInfo settingInfo);

    void onGetWechatInfoSuccess(WechatLoginInfo wechatLoginInfo);

    /**
     * Carries no arguments.
     */
    void onBindWechatSuccess();
}
