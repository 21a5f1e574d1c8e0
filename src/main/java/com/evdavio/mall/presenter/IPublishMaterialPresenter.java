/*
 * Presenter contract for materials: upload images by path, and publish a new material or update an
 * existing one.
 */
package com.evdavio.mall.presenter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 发布素材
 */

public interface IPublishMaterialPresenter {
    void uploadImages(ArrayList<String> images);

    void publishMaterial(Map<String, String> params);

    void updateMaterial(Map<String, String> params);
}
