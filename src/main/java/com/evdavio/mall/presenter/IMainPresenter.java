/*
 * Presenter contract for the upgrade check, which takes the host Activity and an isLaunch flag
 * alongside its parameters.
 */
package com.evdavio.mall.presenter;

import android.app.Activity;

import java.util.Map;

public interface IMainPresenter {
    void appUpgrade(Map<String, String> params, Activity activity, boolean isLaunch);
}
