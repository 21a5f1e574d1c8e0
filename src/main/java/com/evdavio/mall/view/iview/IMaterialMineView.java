/*
 * Same callbacks as IMaterialBoutiqueView, for a separate screen.
 */
package com.evdavio.mall.view.iview;

import android.graphics.Bitmap;

import com.evdavio.mall.bean.CommodityMaterial;

import java.util.List;

public interface IMaterialMineView extends IBaseView {
    void onGetCommodityMaterialSuccess(List<CommodityMaterial> materials);

    /**
     * The int position identifies the deleted entry.
     */
    void onDeleteMaterialSuccess(int position);

    /**
     * Receives the description, the Bitmaps and the material id for sharing.
     */
    void onShare2Wechat(String share_desc, List<Bitmap> bitmaps, int material_id);
}
