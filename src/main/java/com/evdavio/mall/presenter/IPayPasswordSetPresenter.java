/*
 * Presenter contract whose one call sets the pay password from string parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IPayPasswordSetPresenter {
    void setPaypass(Map<String, String> params);
}
