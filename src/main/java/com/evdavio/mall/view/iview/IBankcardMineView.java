/*
 * Delivers the BankCard list and signals without arguments that a card was deleted.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.BankCard;

import java.util.List;

public interface IBankcardMineView extends IBaseView {
    void onGetBankcardListSuccess(List<BankCard> result);

    void onDeleteBankcardSuccess();
}
