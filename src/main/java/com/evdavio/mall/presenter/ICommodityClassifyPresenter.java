/*
 * Presenter contract to load first-level and second-level categories from string parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ICommodityClassifyPresenter {

    void selectFirstClassify(Map<String, String> params);

    void selectSecondClassify(Map<String, String> params);
}
