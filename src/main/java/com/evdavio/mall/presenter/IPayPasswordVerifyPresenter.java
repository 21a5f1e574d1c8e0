/*
 * Presenter contract to verify the pay password and to request a verification code.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IPayPasswordVerifyPresenter {
    void payPasswordVerify(Map<String, String> params);

    void getCode(Map<String, String> params);
}
