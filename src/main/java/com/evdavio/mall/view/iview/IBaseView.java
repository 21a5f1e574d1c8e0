/*
 * Common hooks for showing and hiding a dialog and for reporting an error by code and message;
 * IMainView declares its own Activity-taking versions instead.
 */
package com.evdavio.mall.view.iview;

public interface IBaseView {
    void showDialog();
    void hiddenDialog();
    void showError(String code, String message);
}
