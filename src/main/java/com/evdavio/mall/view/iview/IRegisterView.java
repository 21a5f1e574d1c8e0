/*
 * Argument-less callbacks for a sent SMS code and a completed registration.
 */
package com.evdavio.mall.view.iview;

public interface IRegisterView extends IBaseView {
    void onSendSmsCodeSuccess();

    void onRegisterSuccess();
}
