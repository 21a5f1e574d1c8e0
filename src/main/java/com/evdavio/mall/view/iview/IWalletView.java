/*
 * Single callback that hands the implementing screen a loaded WalletInfo.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.WalletInfo;

public interface IWalletView extends IBaseView {
    void onGetWalletInfoSuccess(WalletInfo walletInfo);
}
