/*
 * Callbacks for the ShoppingCart list, deletion, a quantity update and an order submit.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.ShoppingCart;

import java.util.List;

public interface IShoppingCartView extends IBaseView {
    void onGetShoppingCartSuccess(List<ShoppingCart> result);

    void onDeleteShoppingcartSuccess();

    /**
     * Carries the int addFlag and the commodityItemId String with the completion signal.
     */
    void onUpdateShoppingcartNumberSuccess(int addFlag, String commodityItemId);

    /**
     * Receives the new order id as a String.
     */
    void onSubmitOrderSuccess(String orderId);
}
