/*
 * Presenter contract to send a verification code and reset the password.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 忘记密码
 */

public interface IForgetPasswordPresenter {
    void getCode(Map<String, String> params);

    void updatePassword(Map<String, String> params);
}
