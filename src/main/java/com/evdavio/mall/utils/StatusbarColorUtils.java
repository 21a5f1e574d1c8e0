/*
 * Switches the status bar icons between dark and light by wrapping the activity's window and decor
 * view in WindowInsetsControllerCompat; passing true selects the light-bar appearance, which draws
 * dark icons.
 */
package com.evdavio.mall.utils;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * 状态栏图标颜色
 */
public class StatusbarColorUtils {

    /**
     * 设置状态栏图标为深色（浅色背景时用）或浅色
     *
     * @param dark true 深色图标
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(dark);
    }
}
