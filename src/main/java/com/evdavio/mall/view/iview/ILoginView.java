/*
 * Callbacks for a WeChat login result and for the fetched WechatLoginInfo.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.LoginInfo;
import com.evdavio.mall.bean.WechatLoginInfo;

public interface ILoginView extends IBaseView {
    /**
     * Receives the LoginInfo that results from the WeChat login.
     */
    void onWechatLoginSuccess(LoginInfo loginInfo);

    void onGetWechatInfoSuccess(WechatLoginInfo wechatLoginInfo);
}
