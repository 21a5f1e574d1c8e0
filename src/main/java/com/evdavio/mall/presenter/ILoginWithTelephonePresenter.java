/*
 * Presenter contract for phone sign-in by verification code or by password, and for requesting
 * that code.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 手机号登录
 */

public interface ILoginWithTelephonePresenter {
    void loginWithAuthCode(Map<String, String> params);
    void loginWithPassword(Map<String, String> params);
    void getCode(Map<String, String> params);
}
