/*
 * Presenter contract to load a product and to add it to or remove it from the collection.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 商品详情
 */

public interface ICommodityDetailPresenter {
    void selectCommodity(Map<String, String> params);

    void addCollection(Map<String, String> params);

    void deleteCollection(Map<String, String> params);
}
