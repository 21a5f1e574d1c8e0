/*
 * Callbacks for a sent SMS code and for a bind result that carries LoginInfo.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.LoginInfo;

public interface IBindTelephoneView extends IBaseView {
    void onSendSmsCodeSuccess();

    void onBindTelephoneSuccess(LoginInfo loginInfo);
}
