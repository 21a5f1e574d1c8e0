/*
 * Presenter contract whose one call lists logistics companies.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ILogisticsCompanyPresenter {
    void selectLogisticsCompany(Map<String, String> params);
}
