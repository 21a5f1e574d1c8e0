/*
 * Callbacks reporting that an SMS code was sent and that login returned a LoginInfo.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.LoginInfo;

public interface ITelephoneLoginView extends IBaseView {
    void onSendSmsCodeSuccess();

    void onLoginSuccess(LoginInfo loginInfo);
}
