/*
 * A single callback that delivers the MineCoupon list.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.MineCoupon;

import java.util.List;

public interface ICouponMineView extends IBaseView {
    void onGetMyCouponSuccess(List<MineCoupon> result);
}
