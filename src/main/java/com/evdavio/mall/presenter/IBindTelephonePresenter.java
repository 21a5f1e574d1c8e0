/*
 * Presenter contract to request a verification code and bind a phone number.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 绑定手机
 */

public interface IBindTelephonePresenter {
    void getCode(Map<String, String> params);

    void bindTelephone(Map<String, String> params);
}
