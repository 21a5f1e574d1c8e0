/*
 * Callbacks that deliver WithdrawInfo, the three strings from a pay-password verification, and a
 * withdrawal success notice.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.WithdrawInfo;

public interface IWithdrawView extends IBaseView {
    void onGetWithdrawInfoSuccess(WithdrawInfo withdrawInfo);

    void onGetPaypassVerifyResultSuccess(String verifyToken, String challenge, String gt);

    void onWithdrawSuccess();
}
