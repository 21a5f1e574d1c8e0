/*
 * Argument-less callbacks for a sent SMS code and a passed verification.
 */
package com.evdavio.mall.view.iview;

public interface IPayPasswordVerifyView extends IBaseView {
    void onSendSmsCodeSuccess();

    void onPaypassVerifySuccess();
}
