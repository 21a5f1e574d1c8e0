/*
 * A single callback that delivers CommodityMaterial entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.CommodityMaterial;

import java.util.List;

public interface IMaterialRankingView extends IBaseView{
    void onGetCommodityMaterialSuccess(List<CommodityMaterial> materials);
}
