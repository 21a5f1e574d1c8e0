/*
 * Declares one void query whose parameters arrive as a string-to-string map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IWalletPresenter {

    void selectWalletInfo(Map<String, String> map);
}
