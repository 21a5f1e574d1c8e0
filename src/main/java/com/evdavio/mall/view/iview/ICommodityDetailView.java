/*
 * Delivers a CommodityDetail and signals a collection add or delete, neither of which carries the
 * affected item.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.CommodityDetail;

public interface ICommodityDetailView extends IBaseView {
    void onGetCommodityDetailSuccess(CommodityDetail commodityDetail);

    void onAddCollectionSuccess();

    void onDeleteCollectionSuccess();
}
