/*
 * Callbacks that deliver uploaded image ids and signal that publishing completed.
 */
package com.evdavio.mall.view.iview;

import java.util.List;

public interface IPublishMaterialView extends IBaseView {
    void onUploadImagesSuccess(List<String> imgIdList);

    void onPublishMaterialSuccess();
}
