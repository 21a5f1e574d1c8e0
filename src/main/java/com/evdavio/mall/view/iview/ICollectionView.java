/*
 * Delivers CollectionGood entries and signals a deletion; the deletion callback carries no
 * position or id.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.CollectionGood;

import java.util.List;

public interface ICollectionView extends IBaseView {
    void onGetCollectionListSuccess(List<CollectionGood> result);

    void onDeleteCollectionSuccess();
}
