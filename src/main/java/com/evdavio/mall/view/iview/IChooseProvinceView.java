/*
 * A province callback with an Area list, and a city callback with an Area list plus one Area.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.Area;

import java.util.List;

public interface IChooseProvinceView extends IBaseView {
    void onGetProvinceSuccess(List<Area> result);

    void onGetCitySuccess(List<Area> result, Area area);
}
