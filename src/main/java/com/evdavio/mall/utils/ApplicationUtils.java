/*
 * Reads the app's versionCode from PackageManager, falling back to 0 if the package lookup fails.
 */
package com.evdavio.mall.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class ApplicationUtils {

    /**
     * 获取当前应用的版本号
     *
     * @return versionCode，取不到时为0
     */
    public static int getVersionNum(Context context) {
        try {
            // Looks up the app's own package name, so 0 marks an unexpected lookup failure rather
            // than a real version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
