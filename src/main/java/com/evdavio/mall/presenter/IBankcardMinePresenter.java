/*
 * Presenter contract to list the user's bank cards and delete one.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IBankcardMinePresenter {
    void selectBankcardList(Map<String, String> params);

    void deleteBankcard(Map<String, String> params);
}
