/*
 * Delivers a bank name with its URL, and signals without arguments that a card was added.
 */
package com.evdavio.mall.view.iview;

public interface IBankcardAddView extends IBaseView {
    void onGetBankInfoSuccess(String bankName, String bankURL);

    void onAddBankcardSuccess();
}
