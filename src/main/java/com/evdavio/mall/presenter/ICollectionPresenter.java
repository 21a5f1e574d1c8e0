/*
 * Presenter contract to list saved items and delete several at once.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 收藏
 */

public interface ICollectionPresenter {
    void selectCollection(Map<String, String> params);

    void batchDeleteCollection(Map<String, String> params);
}
