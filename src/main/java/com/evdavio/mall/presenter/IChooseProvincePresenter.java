/*
 * Presenter contract to load provinces, and to load cities for a given Area.
 */
package com.evdavio.mall.presenter;

import com.evdavio.mall.bean.Area;

import java.util.Map;

/**
 * 选择省
 */

public interface IChooseProvincePresenter {
    void selectProvince(Map<String, String> params);

    void selectCity(Map<String, String> params, Area area);
}
