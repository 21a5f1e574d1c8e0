/*
 * Version-check callbacks that do not extend IBaseView; every hook except hiddenDialog takes an
 * Activity.
 */
package com.evdavio.mall.view.iview;

import android.app.Activity;

import com.evdavio.mall.bean.MVersionInfo;

public interface IMainView {
    void showDialog(Activity activityContext);
    void hiddenDialog();
    void showError(Activity activityContext, String code, String message);

    /**
     * The isTip flag is passed through with the version data and the Activity.
     */
    void onGetVersionInfoSuccess(MVersionInfo data, Activity activityContext, boolean isTip);
}
