/*
 * A single callback that delivers an Area list together with a separate Area argument.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.Area;

import java.util.List;

public interface IChooseCityView extends IBaseView {
    void onGetAreaSuccess(List<Area> result, Area area);
}
