/*
 * Declares four void cart operations: submitOrder takes one id string, and the rest take a string
 * parameter map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IShoppingCartPresenter {

    void selectShoppingCart(Map<String, String> map);

    void batchDeleteShoppingcart(Map<String, String> map);

    void submitOrder(String id);

    void updateShoppingCartNum(Map<String, String> map, int flag);
}
