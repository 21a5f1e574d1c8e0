/*
 * Presenter contract whose one call loads areas for a given Area plus string parameters.
 */
package com.evdavio.mall.presenter;

import com.evdavio.mall.bean.Area;

import java.util.Map;

/**
 * 选择市
 */

public interface IChooseCityPresenter {
    void selectArea(Map<String, String> params, Area area);
}
