/*
 * Callbacks reporting that an SMS code was sent and that the password update succeeded.
 */
package com.evdavio.mall.view.iview;

public interface IUpdateLoginPasswordView extends IBaseView {
    void onSendSmsCodeSuccess();

    void onUpdatePasswordSuccess();
}
