/*
 * Presenter contract whose one call lists the products in the points mall.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IIntegralMallPresenter {
    void selectIntegralCommodity(Map<String, String> params);
}
