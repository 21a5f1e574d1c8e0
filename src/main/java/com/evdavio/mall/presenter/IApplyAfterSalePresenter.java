/*
 * Presenter contract for an after-sale application: upload images given as local paths, load
 * refund reasons and submit the request.
 */
package com.evdavio.mall.presenter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 申请售后
 */

public interface IApplyAfterSalePresenter {
    void uploadImages(ArrayList<String> images);

    void selectRefundReason(Map<String, String> params);

    void submitAfterSale(Map<String, String> params);
}
