/*
 * A single callback that delivers a PayOrderResult.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.PayOrderResult;

public interface IRechargeView extends IBaseView {
    void onGetRechargeParamsSuccess(PayOrderResult payOrderResult);
}
