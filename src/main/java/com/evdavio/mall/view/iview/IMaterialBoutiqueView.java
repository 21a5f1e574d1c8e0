/*
 * Callbacks that deliver CommodityMaterial entries, report a deletion by list position, and hand
 * share content back.
 */
package com.evdavio.mall.view.iview;

import android.graphics.Bitmap;

import com.evdavio.mall.bean.CommodityMaterial;

import java.util.List;

public interface IMaterialBoutiqueView extends IBaseView {
    void onGetCommodityMaterialSuccess(List<CommodityMaterial> materials);

    /**
     * The int position identifies which list entry was deleted.
     */
    void onDeleteMaterialSuccess(int position);

    /**
     * Hands over the share text, the prepared Bitmaps and the material id.
     */
    void onShare2Wechat(String share_desc, List<Bitmap> bitmaps, int material_id);
}
