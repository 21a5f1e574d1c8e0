/*
 * Presenter contract to look up bank details and add a bank card.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IBankcardAddPresenter {
    void selectBankInfo(Map<String, String> params);

    void addBankcard(Map<String, String> params);
}
