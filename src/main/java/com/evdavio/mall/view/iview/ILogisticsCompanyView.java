/*
 * A single callback that delivers LogisticsCompany entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.LogisticsCompany;

import java.util.List;

public interface ILogisticsCompanyView extends IBaseView {
    void onGetLogisticsCompanySuccess(List<LogisticsCompany> result);
}
