/*
 * Presenter contract to request a verification code and register an account.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 注册
 */

public interface IRegisterPresenter {
    void getCode(Map<String, String> params);
    void register(Map<String, String> params);
}
