/*
 * Presenter contract with the same three calls as the material list: load, delete at a list
 * position, and record a share with its url, images and share type.
 */
package com.evdavio.mall.presenter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 我的素材
 */

public interface IMaterialMinePresenter {
    void selectBoutiqueMaterial(Map<String, String> params);

    void deleteCommodityMaterial(Map<String, String> params, int position);

    void materialShareStatistics(Context context, String url, List<String> imageList, int shareType, int position, Map<String, String> params);
}
