/*
 * Callbacks that deliver refund reasons as Strings, signal that a submit completed, and pass back
 * upload ids.
 */
package com.evdavio.mall.view.iview;

import java.util.List;

public interface IApplyAfterSaleView extends IBaseView {
    void onGetRefundReasonSuccess(List<String> reasonList);

    void onSubmitAfterSaleSuccess();

    /**
     * Receives the uploaded images' ids as Strings, not the images themselves.
     */
    void onUploadImagesSuccess(List<String> imgFileIds);
}
