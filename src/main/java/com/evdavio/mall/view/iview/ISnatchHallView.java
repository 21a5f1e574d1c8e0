/*
 * Delivers SnatchHall entries and signals an order submit.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.SnatchHall;

import java.util.List;

public interface ISnatchHallView extends IBaseView {
    void onGetSnatchHallSuccess(List<SnatchHall> result);

    /**
     * The id here is an int, unlike the String ids in ICommodityMainView and IShoppingCartView.
     */
    void onSubmitOrderSuccess(int id);
}
