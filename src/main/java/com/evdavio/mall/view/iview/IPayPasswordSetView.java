/*
 * A single argument-less callback that signals the payment password was set.
 */
package com.evdavio.mall.view.iview;

public interface IPayPasswordSetView extends IBaseView {
    void onSetPaypassSuccess();
}
