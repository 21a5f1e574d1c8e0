/*
 * Presenter contract to load a points product's details and its specification details.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IIntegralCommodityDetailPresenter {
    void selectIntegralCommodityDetail(Map<String, String> params);

    void selectSpecificationDetail(Map<String, String> params);
}
