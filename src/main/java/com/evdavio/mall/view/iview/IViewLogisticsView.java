/*
 * Single callback that hands the implementing screen a loaded LogisticsInfo.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.LogisticsInfo;

public interface IViewLogisticsView extends IBaseView {
    void onGetLogisticsSuccess(LogisticsInfo logisticsInfo);
}
