/*
 * Callbacks for adding warehouse goods: a specification map whose LinkedHashMap type keeps
 * insertion order, a specification detail with its chosen values, and an add-success notice.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.SpecificationDetailData;

import java.util.LinkedHashMap;
import java.util.Map;

public interface IWarehouseAddView extends IBaseView {
    void onGetCommoditySpecificationSuccess(LinkedHashMap<String, String> specificationMap);

    void onGetSpecificationDetailSuccess(SpecificationDetailData.SpecificationDetail specificationDetail, Map<String, String> specificationValue);

    void onAddWarehouseCommoditySuccess();
}
