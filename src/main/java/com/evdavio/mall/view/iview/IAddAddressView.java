/*
 * Three argument-less callbacks that signal a completed address add, update or delete.
 */
package com.evdavio.mall.view.iview;

public interface IAddAddressView extends IBaseView {
    void onAddAddressSuccess();

    void onUpdateAddressSuccess();

    void onDeleteAddressSuccess();
}
