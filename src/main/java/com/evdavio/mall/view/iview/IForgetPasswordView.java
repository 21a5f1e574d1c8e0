/*
 * Argument-less callbacks for a sent SMS code and for an updated password.
 */
package com.evdavio.mall.view.iview;

public interface IForgetPasswordView extends IBaseView {
    void onSendSmsCodeSuccess();

    void onUpdatePasswordSuccess();
}
