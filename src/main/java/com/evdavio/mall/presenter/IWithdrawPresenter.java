/*
 * Declares three void operations on parameter maps; paypassVerification also takes paypass and
 * verifyFlag strings.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IWithdrawPresenter {

    void selectWithdrawInfo(Map<String, String> map);

    void applyWithdraw(Map<String, String> map);

    void paypassVerification(Map<String, String> map, String paypass, String verifyFlag);
}
